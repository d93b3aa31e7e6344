/*
 * Empty interface; a task holding one is accepted but not run.
 */
package com.lannedor.common.thread;

public interface TaskCallback{
}
