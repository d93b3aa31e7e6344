package com.lannedor.alive.scheduler;

public interface TaskExtra {

    /**
     * Returning null or empty means the extra is not persisted.
     */
    String serialize();

    // implementations also need a static method named deserialize taking a String,
    // because it is called by reflection.
}
