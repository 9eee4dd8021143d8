/*
 * Measures named spans of wall-clock time. The static methods keep one TimeCounter per name in a
 * lazily created map. startTimer creates or resets a counter, and the instance methods then move
 * it through init, started, paused and stopped states, adding time to elapsed on pause and stop.
 * Times come from System.currentTimeMillis, so changes to the device clock affect them.
 */
package com.sohu.quicknews.commonLib.utils;

import java.util.HashMap;

public class TimeCounter {
    /**
     * Null until first needed and again after clearTimers; getTimerMap recreates it, while
     * getTimer and removeTimer do not.
     */
    private static HashMap<String,TimeCounter> timerMap = null;

    private final static int STATE_INIT 	= 0;
    private final static int STATE_STARTED = 1;
    private final static int STATE_PAUSED 	= 2;
    private final static int STATE_STOPPED = 3;

    /**
     * A counter built directly starts stopped, so start() is what arms it.
     */
    private int state 		= STATE_STOPPED;
    private long startTime;
    private long elapsed;

    public static void startTimer(String name){
        TimeCounter timer = getTimerMap().get(name);
        // Restarting an existing name resets its counter to init, with elapsed 0 and the clock
        // running from now, whatever state it was in.
        if(timer==null) {
            timer = new TimeCounter();
            timer.elapsed = 0;
            timer.startTime = System.currentTimeMillis();
            timer.state = STATE_INIT;
            getTimerMap().put(name, timer);
        }else{
            timer.elapsed = 0;
            timer.startTime = System.currentTimeMillis();
            timer.state = STATE_INIT;
        }
    }

    public static void clearTimers(){
        if(timerMap!=null){
            timerMap.clear();
            timerMap = null;
        }
    }

    public static void stopTimer(String name) throws Exception{
        TimeCounter timer = getTimer(name);
        if(timer==null) {
            // Unknown names, and every name after clearTimers, throw here instead of being
            // ignored.
            throw new Exception("do not find this timeCounter!");
        }else{
            timer.stop();
        }
    }

    public static void removeTimer(String name){
        if(timerMap!=null) {
            getTimerMap().remove(name);
        }
    }

    public static TimeCounter getTimer(String name){
        if(timerMap!=null) {
            return getTimerMap().get(name);
        }else{
            return null;
        }
    }

    private static HashMap<String,TimeCounter> getTimerMap() {
        if(timerMap==null) {
            timerMap = new HashMap<String, TimeCounter>();
        }
        return timerMap;
    }

    public void start(){
        // Only a stopped counter can be started again; other states are left as they are.
        if(state==STATE_STOPPED) {
            elapsed = 0;
            startTime = System.currentTimeMillis();
            state = STATE_INIT;
        }
    }

    public void resume(){
        // From init, this moves startTime to now, so the time between start and resume is not
        // counted: start at 0 ms, resume at 100 and pause at 300 gives elapsed 200.
        if(state==STATE_INIT ||state==STATE_PAUSED) {
            startTime = System.currentTimeMillis();
            state = STATE_STARTED;
        }
    }

    /**
     * Acts only from STATE_STARTED and adds the time since startTime.
     */
    public void pause(){
        if(state==STATE_STARTED) {
            elapsed += (System.currentTimeMillis() - startTime);
            state = STATE_PAUSED;
        }
    }

    /**
     * Acts only from STATE_INIT or STATE_STARTED. Other states leave elapsed unchanged.
     */
    public void stop(){
        if(state==STATE_INIT ||state==STATE_STARTED) {
            // From init, the time since start counts, so start at 0 and stop at 50 gives 50. From
            // started, only the time since the last resume is added.
            elapsed += (System.currentTimeMillis() - startTime);
            state = STATE_STOPPED;
        }
    }

    public int getState() {
        return state;
    }

    public long getElapsed() {
        return elapsed;
    }
}
