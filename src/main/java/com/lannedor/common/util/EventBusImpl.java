/*
 * Delivers named events to weakly held subscribers by reflection. register records each
 * subscriber's declared methods that take at most one parameter, keyed by name, and post calls the
 * method named by the label on every live subscriber in registration order. Both collections share
 * the subscribers list's lock. Each sweep also drops references whose subscriber has been
 * collected, so a forgotten subscriber needs no unregister.
 */
package com.lannedor.common.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Subscribers are held weakly; events are delivered by calling the subscriber's
 * declared method whose name matches the event label, with at most one argument.
 */
public final class EventBusImpl<T> implements EventBus<T>{

    /**
     * Registration order here is delivery order; locking this list also guards subscriberInfos.
     */
    private List<WeakReference<T>> subscribers = new LinkedList<>();
    /**
     * Keyed by the reference object itself, since WeakReference keeps Object's identity equals, so
     * lookups must use the instance stored in subscribers.
     */
    private Map<WeakReference<T>,SubscriberInfo> subscriberInfos = new HashMap<>();

    @Override
    public final void register(T subscriber){
        // Removing any earlier entry first keeps a subscriber that registers twice from receiving
        // each event twice.
        unregister(subscriber);
        if(subscriber != null){
            synchronized(subscribers){

                SubscriberInfo subscriberInfo = new SubscriberInfo(subscriber.getClass());
                try{
                    // Only methods declared by the subscriber's own class are seen, not inherited
                    // ones; overloads sharing a name overwrite each other in the map, so one of
                    // them wins.
                    for(Method method: subscriberInfo.targetClass.getDeclaredMethods()){

                        Class<?>[] parameterTypes = method.getParameterTypes();
                        int argsNum = parameterTypes == null ? 0 : parameterTypes.length;
                        if(argsNum > 1){
                            continue;
                        }
                        // Lets non-public methods be invoked later from post.
                        method.setAccessible(true);
                        String name = method.getName();
                        MethodInfo methodInfo = new MethodInfo();
                        methodInfo.method = method;
                        methodInfo.hasArg = argsNum > 0;
                        subscriberInfo.methods.put(name,methodInfo);
                    }

                }catch(Exception e){
                    Logger.exception(subscriberInfo.getClass().getSimpleName(),"initMethods",e);
                }
                WeakReference<T> t = new WeakReference<T>(subscriber);
                subscribers.add(t);
                subscriberInfos.put(t, subscriberInfo);
            }
        }
    }

    @Override
    public final void unregister(T subscriber){
        //WARNING:
        // -modifying the element while traversing may cause ConcurrentModificationException
        List<WeakReference<T>> recycled = new LinkedList<>();
        synchronized(subscribers){
            // Matches are gathered and removed after the loop; unregister(null) still purges
            // cleared references.
            for(WeakReference<T> anImpl: subscribers){
                if(anImpl.get() == null || anImpl.get() == subscriber){
                    recycled.add(anImpl);
                    subscriberInfos.remove(anImpl);
                }
            }
            if(recycled.size() > 0){
                subscribers.removeAll(recycled);
            }
        }
    }

    @Override
    public final void post(String methodLabel, Object args){
        // Checked before taking the lock; with no entries nothing is snapshotted or invoked.
        if(subscriberInfos.isEmpty()){
            Logger.warn(this.getClass().getSimpleName(),"notify empty");
            return ;
        }

        //snapshot the live subscribers under the lock, invoke them outside it
        List<WeakReference<T>> recycledImpls = new LinkedList<>();
        List<T> impls = new LinkedList<>();
        List<SubscriberInfo> subscriberInfoList = new ArrayList<>();

        synchronized(subscribers){
            for(WeakReference<T> anImpl: subscribers){
                T implInner = anImpl.get();
                if(implInner==null){
                    recycledImpls.add(anImpl);
                    subscriberInfos.remove(anImpl);
                    continue;
                }
                impls.add(implInner);
                subscriberInfoList.add(subscriberInfos.get(anImpl));
            }

            if(recycledImpls.size() > 0){
                Logger.info(this.getClass().getSimpleName(),"remove recycle subscribers:"+recycledImpls.size());
                subscribers.removeAll(recycledImpls);
            }
        }

        if(impls.size()>0){
            int index = 0;
            for(T subscriber: impls){
                // index walks subscriberInfoList in step with impls, since both were filled in the
                // same loop.
                SubscriberInfo subscriberInfo = subscriberInfoList.get(index++);
                if(subscriberInfo==null ||!subscriberInfo.methods.containsKey(methodLabel)){
                    Logger.warn(this.getClass().getSimpleName(),"notify method not found:"+methodLabel);
                }else{
                    subscriberInfo.invoke(subscriber,methodLabel,args);
                }
            }
        }
    }

    /**
     * Records whether the method takes the event payload.
     */
    private final class MethodInfo{

        Method method;
        boolean hasArg;
    }

    private final class SubscriberInfo{

        Map<String,MethodInfo> methods = new HashMap<>();
        Class<?> targetClass;

        public SubscriberInfo(Class<?> clazz){
            this.targetClass = clazz;
        }

        /**
         * With hasArg the payload is passed as the single argument, possibly null; otherwise it is
         * ignored. Exceptions from the call, including those the method throws, wrapped by
         * reflection, are logged and null is returned.
         */
        public final Object invoke(Object owner,String methodName, Object args){
            Object result = null;

            MethodInfo methodInfo = methods.get(methodName);
            if(methodInfo==null){
                Logger.warn(this.getClass().getSimpleName(),"method not exist:"+methodName);
            }else{

                try{
                    if(methodInfo.hasArg){
                        result = methodInfo.method.invoke(owner,args);
                    }else{
                        result = methodInfo.method.invoke(owner);
                    }
                }catch(Exception e){
                    Logger.exception(this.getClass().getSimpleName(),"invokeMethod",e);
                }
            }

            return result;
        }

    }
}
