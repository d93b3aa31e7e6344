/*
 * Bounded list of tasks kept in descending priority order, first in first out among equal
 * priorities, which the executor fills when no worker is free. Every access to the list and to the
 * tag set happens under the list's lock. Mode 1 lets a tagged task replace the queued task with
 * the same tag, even when the queue is full. Modes 2 and 3 reject a tag that is already queued and
 * release it when poll removes that task. With a capacity of 0 or less no list is created, and
 * every call acts as an empty queue that refuses tasks.
 */
package com.lannedor.common.thread;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

final class TaskQueue{

    private List<Task> items;
    private Set<Object> activeTags;

    private int capacity;
    private int mode;

    TaskQueue(final int capacity,final int mode){
        this.capacity = capacity;
        this.mode = mode;

        // The list exists only for a positive capacity; offer, poll and isEmpty each test capacity
        // before locking it, so the null list is never touched.
        if(capacity > 0){
            items = new LinkedList<>();
        }

        if(mode == 2 || mode == 3){
            activeTags = new HashSet<>();
        }
    }

    final int offer(final Task task){

        int result = 0;

        do{

            if(capacity <= 0){
                result = 2;
                break;
            }

            synchronized(items){

                //exceed max
                if(items.size() >= capacity){

                    //1. the task of a same tag will be replaced ignore queue size;
                    if(task.tag == null ||
                            mode != 1){

                        result = 2;
                        break;
                    }

                }

                if(activeTags != null && task.tag != null && activeTags.contains(task.tag)){
                    result = 4;
                    break;
                }

                //insert before the first task of lower priority; in mode 1 also find the queued task with the same tag
                int positionToAdd = -1;
                int positionReplace = -1;

                boolean needReplace = task.tag != null && mode == 1;

                int index = 0;
                // Example, mode 1: queue [50 tag A, 40], new task 45 tag A; index 0 sets
                // positionReplace to 0, index 1 sets positionToAdd to 1 and breaks; removing index
                // 0 shifts the insert point to 0, giving [45 A, 40].
                for(Task pt: items){
                    if(needReplace && positionReplace == -1){

                        if(task.tag.equals(pt.tag)){
                            if(positionToAdd >= 0){
                                positionReplace = index;
                                break;
                            }else{
                                positionReplace = index;
                            }
                        }
                    }

                    if(positionToAdd == -1){

                        // Strictly greater, so a new task goes behind queued tasks of equal
                        // priority.
                        if(task.priority > pt.priority){

                            if(!needReplace || positionReplace >= 0){

                                positionToAdd = index;
                                break;
                            }else{

                                positionToAdd = index;
                            }
                        }
                    }

                    index++;
                }

                if(positionReplace >= 0){
                    items.remove(positionReplace);
                    if(positionReplace < positionToAdd){
                        positionToAdd -= 1;
                    }

                }

                // Rechecks after any removal: a full queue in mode 1 with no matching tag is still
                // rejected with 2.
                if(items.size() >= capacity){

                    result = 2;
                    break;
                }

                if(positionToAdd == -1){
                    positionToAdd = items.size();
                }

                items.add(positionToAdd,task);

                if(task.tag != null && activeTags != null){
                    activeTags.add(task.tag);
                }

                result = 0;
            }
        }while(false);

        return result;
    }

    final Task poll(){

        Task item = null;

        do{

            if(capacity <= 0){

                break;
            }

            synchronized(items){

                if(items.isEmpty()){

                    break;
                }
                item = items.remove(0);
                if(item.tag != null && activeTags != null){
                    activeTags.remove(item.tag);
                }

            }
        }while(false);

        return item;
    }

    final boolean isEmpty(){
        boolean result = true;

        do{

            if(capacity <= 0){
                break;
            }

            synchronized(items){

                result = items.isEmpty();
            }
        }while(false);

        return result;
    }

}
