package com.lannedor.common.util;

import android.os.Handler;
import android.os.Looper;

final class LooperRunnable implements Runnable{

    @Override
    public final void run(){

        //Prepare the looper for the thread
        Looper.prepare();

        //Assign the looper of the current thread to LooperThread
        LooperThread.looper = Looper.myLooper();

        //Create a handler with the looper of the current thread
        //  and wake up callers waiting in LooperThread.getHandler()
        synchronized(LooperThread.class){

            // The handler is set and notifyAll is called under the same LooperThread.class monitor
            // that getHandler checks under, so a waiter cannot miss the wakeup.
            LooperThread.handler = new Handler(LooperThread.looper);

            LooperThread.class.notifyAll();
        }

        //Here, the thread enters the message loop
        Looper.loop();
    }

}
