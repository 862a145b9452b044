/*
 * Guards entry to MainActivityCus with a stored user code and a timed lock after repeated misses.
 * A match on OK resets the miss counter and opens the main screen; the eleventh straight miss
 * stores Utils.TIME_COUNT as the remaining lock time, disables input and starts TimeCodeUser.
 * ModelTime events on the Otto bus, received by msgFromService, save the remaining time, show its
 * message and unlock when finished. onCreate checks that stored time to restore a lock on
 * relaunch.
 */
package mvk.sc.lotto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.manager.TimeCodeUser;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelTime;
import mvk.sc.csasrghiae.utils.Utils;

public class PinActivity extends AppCompatActivity {
    private EditText edPinCode;
    private TextView tvOkPinCode,tvTitlePinCode,tvTitleTimePin,tvTimePin,tvUnitTimePin;
    private Intent intentService;
    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        // Registering here and unregistering in onDestroy bounds the span in which msgFromService
        // can receive ModelTime events.
        BusProvider.getInstance().register(this);
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();
        intentService = new Intent(PinActivity.this, TimeCodeUser.class);
        edPinCode = findViewById(R.id.edPinCode);
        tvOkPinCode = findViewById(R.id.tvOkPinCode);
        tvTitleTimePin = findViewById(R.id.tvTitleTimePin);
        tvTimePin = findViewById(R.id.tvTimePin);
        tvUnitTimePin = findViewById(R.id.tvUnitTimePin);
        tvTitlePinCode = findViewById(R.id.tvTitlePinCode);
        onSetTextToView();
        // A stored remaining time left from a previous session restores the lock on start; the
        // default of 0 gives 0 / 1000 = 0, so the screen opens unlocked.
        long time = allCommand.getLongShare(PinActivity.this, Utils.SHARE_TIME_CHECK_CODE,0) / 1000;
        // Stored values from 1 to 999 also divide down to 0 and open unlocked; 1000 or more locks
        // the screen and restarts the service.
        if(time >= 1){
            onShowTimePin(false);
            startService(intentService);
        }else onShowTimePin(true);
        tvOkPinCode.setOnClickListener(view -> {
            String code = allCommand.getStringShare(PinActivity.this, Utils.SHARE_CODE_USER,"");
            String codeInput = edPinCode.getText().toString().trim();
            // The length check on the trimmed input stops an empty or blank input from matching
            // when no user code is stored, since the default is "".
            if(codeInput.length() > 0 && code.trim().equals(codeInput)){
                onShowTimePin(true);
                Intent intent = new Intent(PinActivity.this,MainActivityCus.class);
                startActivity(intent);
                finish();
            }else{
                // The counter defaults to 0, so misses save 1 through 10; on the next miss
                // countPin is 11 and the lock starts without saving, so the count stays at 10
                // until onShowTimePin(true) resets it.
                int countPin = allCommand.getIntShare(PinActivity.this,Utils.SHARE_COUNT_PIN,0) + 1;
                if (countPin > 10){
                    onShowTimePin(false);
                    allCommand.saveLongShare(PinActivity.this, Utils.SHARE_TIME_CHECK_CODE, Utils.TIME_COUNT);
                    startService(intentService);
                }else allCommand.saveIntShare(PinActivity.this,Utils.SHARE_COUNT_PIN,countPin);
            }
        });
    }

    @Subscribe
    public void msgFromService(ModelTime time){
        if(time != null){
            // Saving each update keeps the stored remaining time current, so reopening the screen
            // mid-lock resumes from the last value.
            allCommand.saveLongShare(PinActivity.this, Utils.SHARE_TIME_CHECK_CODE, time.getTime());
            tvTimePin.setText(time.getMsg());
            onShowTimePin(time.isFinish());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * true unlocks and resets the miss count to 0; false clears the typed code, shows the wait and
     * minute labels, and disables the input and OK so no attempt can run while locked.
     */
    private void onShowTimePin(boolean show){
        if(show){
            allCommand.saveIntShare(PinActivity.this,Utils.SHARE_COUNT_PIN,0);
            tvTimePin.setText("");
            tvTitleTimePin.setText("");
            tvUnitTimePin.setText("");
            edPinCode.setEnabled(true);
            tvOkPinCode.setEnabled(true);

        }else{
            edPinCode.setText("");
            tvTitleTimePin.setText(allCommand.getStringShare(PinActivity.this,keyLang.getWait_pin(),""));
            tvUnitTimePin.setText(allCommand.getStringShare(PinActivity.this,keyLang.getMinute_pin(),""));
            edPinCode.setEnabled(false);
            tvOkPinCode.setEnabled(false);
        }
    }
    private void onSetTextToView(){
        tvTitlePinCode.setText(allCommand.getStringShare(this,keyLang.getCode_pin(),""));
        tvOkPinCode.setText(allCommand.getStringShare(this,keyLang.getOk(),""));
    }
}
