/*
 * Holds the observable state of one file job for data binding: the chosen file and its name, how
 * many rows it has and how many have been sent, the start and end times, the elapsed time as text
 * and the Idle or Streaming status. Each setter stores its value and notifies the binding property
 * of the same name. GrblLink compares the status with the two constants to decide whether a stream
 * is running.
 */
package com.ixrelor.zddh.idrawcontroller.listeners;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.net.Uri;

import com.ixrelor.zddh.idrawcontroller.BR;

import java.util.Locale;

/**
 * The file sender's state: the chosen g-code file and the progress of streaming it.
 */
public class FileSenderListener extends BaseObservable {
    public static final String STATUS_IDLE = "Idle";
    public static final String STATUS_STREAMING = "Streaming";

    private Uri gcodeFile;
    private String gcodeFileName;
    /**
     * Starts at 0; nothing in this class derives it from the file.
     */
    private Integer rowsInFile = 0;
    private Integer rowsSent = 0;
    /**
     * Null until a job starts; the elapsed time is measured from it.
     */
    private Long jobStartTime;
    /**
     * Null while a job runs, so the elapsed time runs up to the current time instead.
     */
    private Long jobEndTime;
    /**
     * Starts as "0:00:00", the same text that a zero duration formats to.
     */
    private String elapsedTime = formatElapsedTime(0);
    private String status = STATUS_IDLE;

    /** Milliseconds as H:MM:SS. */
    public static String formatElapsedTime(long millis) {
        // Integer division drops the milliseconds, and hours do not wrap: 3,723,456 ms gives 3723
        // s, which is "1:02:03", and 90,000 s gives "25:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Bindable
    public Uri getGcodeFile() {
        return gcodeFile;
    }

    public void setGcodeFile(Uri gcodeFile) {
        this.gcodeFile = gcodeFile;
        notifyPropertyChanged(BR.gcodeFile);
    }

    @Bindable
    public String getGcodeFileName() {
        return gcodeFileName;
    }

    public void setGcodeFileName(String gcodeFileName) {
        this.gcodeFileName = gcodeFileName;
        notifyPropertyChanged(BR.gcodeFileName);
    }

    @Bindable
    public Integer getRowsInFile() {
        return rowsInFile;
    }

    public void setRowsInFile(Integer rowsInFile) {
        this.rowsInFile = rowsInFile;
        notifyPropertyChanged(BR.rowsInFile);
    }

    @Bindable
    public Integer getRowsSent() {
        return rowsSent;
    }

    public void setRowsSent(Integer rowsSent) {
        this.rowsSent = rowsSent;
        notifyPropertyChanged(BR.rowsSent);
    }

    @Bindable
    public Long getJobStartTime() {
        return jobStartTime;
    }

    public void setJobStartTime(Long jobStartTime) {
        this.jobStartTime = jobStartTime;
        notifyPropertyChanged(BR.jobStartTime);
    }

    @Bindable
    public Long getJobEndTime() {
        return jobEndTime;
    }

    public void setJobEndTime(Long jobEndTime) {
        this.jobEndTime = jobEndTime;
        notifyPropertyChanged(BR.jobEndTime);
    }

    @Bindable
    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
        notifyPropertyChanged(BR.elapsedTime);
    }

    @Bindable
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }
}
