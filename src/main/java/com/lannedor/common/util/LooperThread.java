package com.lannedor.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A common background thread with its own Looper.
 */
public class LooperThread {

    static Looper looper;

    static Handler handler;

    static{
        // The thread starts when the class is loaded. getHandler blocks until this thread has
        // created the handler.
        Thread thread = new Thread(new LooperRunnable());
        thread.start();
    }

    public static Handler getHandler(){
        if(handler==null){
            synchronized(LooperThread.class){
                while(handler==null){
                    try{
                        // Waits for notifyAll from LooperRunnable, again after a spurious wakeup
                        // or an interrupt, until the handler exists.
                        LooperThread.class.wait();
                    }catch(InterruptedException ignore){
                    }
                }
            }
        }
        return handler;
    }
}
