/*
 * File filter for directory listings that keeps only entries named cpu followed by digits.
 */
package com.lannedor.common.thread;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpuN folders of /sys/devices/system/cpu.
 */
final class CpuDirFilter implements FileFilter {

    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    CpuDirFilter(TaskExecutor executor) {
    }

    @Override
    public boolean accept(File file) {
        // matches() needs the whole name to fit, so cpu0 and cpu12 pass while cpufreq and cpuidle
        // do not.
        return CPU.matcher(file.getName()).matches();
    }
}
