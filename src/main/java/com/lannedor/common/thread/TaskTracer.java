/*
 * Empty interface; the executor's status logger only tests it against null.
 */
package com.lannedor.common.thread;

public interface TaskTracer{
}
