/*
 * Shows a maintenance web page: initiateView reads the address from the intent extra
 * "url_maintenance" and loads it into a WebView with JavaScript enabled, after which onCreate
 * calls onSetLogo and onSetTextToView.
 */
package mvk.sc.lotto.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelKeyShare;

public class MaintenanceActivity extends AppCompatActivity {
    private WebView wvMaintenance;
    private AllCommand allCommand;
    private ModelKeyShare keyShare;
    private ModelKeyLang keyLang;
    private Picasso picasso;
    private LruCache picassoLruCache;
    private ImageView imgLogoMaintenance;
    private TextView tvTitleMaintenance1,tvTitleMaintenance2,tvTitleMaintenance3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        initiateView();
        onSetLogo();
        onSetTextToView();
    }

    private void initiateView(){
        wvMaintenance = findViewById(R.id.wvMaintenance);
        // JavaScript is turned on before loadUrl so that scripts on the page can run during the
        // first load.
        wvMaintenance.getSettings().setJavaScriptEnabled(true);
        // The launching intent must carry the address under exactly this key, since this lookup is
        // the only place the URL is read.
        String url = getIntent().getStringExtra("url_maintenance");
        wvMaintenance.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onSetLogo(){
    }

    private void onSetTextToView(){
    }

    public void onShowLogCat(String TYPE,String ERROR){

    }
}
