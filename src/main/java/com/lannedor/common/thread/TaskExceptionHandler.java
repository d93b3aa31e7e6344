/*
 * Empty interface; the executor stores one from its config and never calls it.
 */
package com.lannedor.common.thread;

public interface TaskExceptionHandler{
}
