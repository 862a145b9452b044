/*
 * Runs a countdown in a started service and broadcasts the remaining time on the bus every second.
 * The length is read from shared preferences in milliseconds, defaulting to Utils.TIME_COUNT. Each
 * tick posts a ModelTime with the remaining milliseconds and an "HH:MM:SS" string. When the
 * countdown finishes, a finished ModelTime is posted and the service stops itself; destroying the
 * service cancels the timer.
 */
package mvk.sc.csasrghiae.manager;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.model.ModelTime;
import mvk.sc.csasrghiae.utils.Utils;

public class TimeCodeUser extends Service {

    private MyCounter timer;
    private AllCommand allCommand;

    @Override
    public void onCreate() {
        super.onCreate();
        // A timer is created and started only if none exists for this instance.
        if (timer == null) {
            allCommand = new AllCommand();
            long time = allCommand.getLongShare(this, Utils.SHARE_TIME_CHECK_CODE, Utils.TIME_COUNT);
            timer = new MyCounter(time, 1000);
            timer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();

    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind, so the service has to be started to run.
        return null;
    }

    private class MyCounter extends CountDownTimer {

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            ModelTime modelTime = new ModelTime();
            modelTime.setFinish(true);
            modelTime.setTime(0);
            modelTime.setMsg("00:00:00");

            // The final event is posted before stopSelf(), so subscribers get it before onDestroy
            // cancels the timer.
            BusProvider.getInstance().post(modelTime);
            stopSelf();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes are within the hour. For example, 3,725,000 ms is formatted as "01:02:05".
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

            ModelTime modelTime = new ModelTime();
            modelTime.setFinish(false);
            modelTime.setTime(millisUntilFinished);
            modelTime.setMsg(hms);

            BusProvider.getInstance().post(modelTime);
        }

    }
}
