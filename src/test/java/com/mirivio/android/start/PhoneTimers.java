package com.mirivio.android.start;

import android.os.SystemClock;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * RxJava's computation scheduler with its periodic timers (interval) on the phone's clock: a tick comes when the phone's
 * clock has reached it, as on a phone, so the start's `wait` moves them on (a sleep timer, a periodic save); all else
 * runs on the scheduler as it is.
 */
final class PhoneTimers extends Scheduler {

    private final Scheduler real;

    PhoneTimers(Scheduler real) {
        this.real = real;
    }

    @Override
    public Worker createWorker() {
        return real.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return real.scheduleDirect(run, delay, unit);
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        long[] due = {SystemClock.uptimeMillis() + unit.toMillis(initialDelay)};
        return real.schedulePeriodicallyDirect(() -> {
            for (; SystemClock.uptimeMillis() >= due[0]; due[0] += Math.max(1, unit.toMillis(period))) {
                run.run();
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }
}
