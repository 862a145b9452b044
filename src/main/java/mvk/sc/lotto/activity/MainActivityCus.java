/*
 * Serves as the main menu: each tapped entry swaps one page fragment into the content container
 * and pushes it onto the back stack. onCreate sets the layout, initializes PopUpSingleton with
 * this activity, then initView creates the ConnectSocketIO and fills the menu labels, and
 * onClickListener wires each entry to a tag. A tap goes from the tag to onManagerFragment, which
 * picks the fragment class, and on to onShowPage, which commits the replace at once. The socket
 * helper is started in onResume and stopped in onPause, and the bill list entry also posts a
 * request for today's bills on the shared bus.
 */
package mvk.sc.lotto.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.fragment.Fragment3NCus;
import mvk.sc.csasrghiae.fragment.FragmentFastCus;
import mvk.sc.csasrghiae.fragment.FragmentLanguage;
import mvk.sc.csasrghiae.fragment.FragmentListBillAll;
import mvk.sc.csasrghiae.fragment.FragmentMainSpecial;
import mvk.sc.csasrghiae.fragment.FragmentNumClick;
import mvk.sc.csasrghiae.fragment.FragmentSetLaosCus;
import mvk.sc.csasrghiae.fragment.FragmentTwoCus;
import mvk.sc.csasrghiae.fragment.FragmentTypeLotYee;
import mvk.sc.csasrghiae.fragment.FragmentWithdraw;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.manager.ConnectSocketIO;
import mvk.sc.csasrghiae.model.ModelEvenBus;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.singletons.PopUpSingleton;
import mvk.sc.csasrghiae.utils.Utils;
import mvk.sc.csasrghiae.view.CustomVisibilityLinearLayout;

public class MainActivityCus extends AppCompatActivity {
    /*************Layout************/
    private LinearLayout lnClickLot3,lnClickLot2,
            lnClickListLot,lnClickGroup;
    private CustomVisibilityLinearLayout lnClickLot3_n,
            lnClickLotSetLao;
    private ImageView imgLot3,imgLot2,imgListLot,imgGroup,imgLot3_n,
            imgLotSetLao;
    private TextView tvMenuLot3,tvMenuLot3_n,tvMenuLot2,
            tvMenuListLot,tvMenuGroup,tvMenuSetLao;
    /**********************************Connect socket io**********************************/
    private ConnectSocketIO conSocketIO;
    /**
     * Each tag is both the value onManagerFragment compares against and the name onShowPage gives
     * the fragment and its back-stack entry; only tags wired in onClickListener reach a page, and
     * any other value matches no branch and shows nothing.
     */
    private String TAG_FAST = "FAST";
    private String TAG_TREE_N = "TREE_N";
    private String TAG_WIN = "WIN";
    private String TAG_TWO = "TWO";
    private String TAG_SPECIAL = "SPECIAL";
    private String TAG_LISTPLAY = "LISTPLAY";
    private String TAG_LOTFULL = "LOTFULL";
    private String TAG_PASS = "PASS";
    private String TAG_CLOSETANG = "CLOSETANG";
    private String TAG_NEWS = "NEWS";
    private String TAG_CONPRINT = "PRINTER";
    private String TAG_CODE = "CODE";
    private String TAG_PAYRATE = "PAYRATE";
    private String TAG_RESULT = "RESULT";
    private String TAG_LANGUAGE = "LANGUAGE";
    private String TAG_HISTORY = "HISTORY";
    private String TAG_TYPELOT = "TYPELOT";
    private String TAG_LIVE = "LIVE";
    private String TAG_SET_LOA = "SET_LOA";
    private String TAG_DEPWITH = "DEPWITH";
    private String TAG_SCAN = "SCAN";
    private String TAG_NUM_CLICK = "NUM_CLICK";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cus);
        PopUpSingleton.getInstance().init(this);
        // initView must run before onClickListener, because the listeners are attached to the view
        // fields that initView assigns; in the reverse order those fields would still be null.
        initView();
        onClickListener();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume: every pause calls onStopConnect and every resume calls
        // onStartConnect, on the single ConnectSocketIO built in initView.
        conSocketIO.onStopConnect();
    }
    @Override
    protected void onResume() {
        super.onResume();
        conSocketIO.onStartConnect();
    }

    private void initView(){
        // Created here because Android runs onCreate before the first onResume, so onResume always
        // finds conSocketIO set.
        conSocketIO = new ConnectSocketIO(this);
        lnClickLot3 = findViewById(R.id.lnClickLot3);
        lnClickLot3_n = findViewById(R.id.lnClickLot3_1);
        lnClickLotSetLao = findViewById(R.id.lnClickLotSetLao);
        lnClickLot2 = findViewById(R.id.lnClickLot2);
        lnClickListLot = findViewById(R.id.lnClicklistlot);
        lnClickGroup = findViewById(R.id.lnClickspecial);

        imgLot3 = findViewById(R.id.imgLot3);
        imgLot3_n = findViewById(R.id.imgLot3_1);
        imgLot2 = findViewById(R.id.imgLot2);
        imgListLot = findViewById(R.id.imgListLot);
        imgGroup = findViewById(R.id.imgSpecial);
        imgLotSetLao = findViewById(R.id.imgLotSetLao);

        tvMenuLot3 = findViewById(R.id.tvmenu3);
        tvMenuLot3_n = findViewById(R.id.tvmenu3_1);
        tvMenuLot2 = findViewById(R.id.tvmenu2);
        tvMenuListLot = findViewById(R.id.tvmenulist);
        tvMenuGroup = findViewById(R.id.tvmenuspecial);
        tvMenuSetLao = findViewById(R.id.tvmenuSetLao);

        AllCommand allCommand = new AllCommand();
        ModelKeyLang keyLang = new ModelKeyLang();
        // Each label is looked up through AllCommand by a ModelKeyLang key with "" as the default,
        // so a key with no stored text leaves its menu label blank.
        tvMenuLot3.setText(allCommand.getStringShare(this, keyLang.getPage_fast(), ""));
        tvMenuLot3_n.setText(allCommand.getStringShare(this, keyLang.getPage_3n(), ""));
        tvMenuSetLao.setText(allCommand.getStringShare(this, keyLang.getLaoset(), ""));
        tvMenuLot2.setText(allCommand.getStringShare(this, keyLang.getPage_2(), ""));
        tvMenuListLot.setText(allCommand.getStringShare(this, keyLang.getPage_list(), ""));
        tvMenuGroup.setText(allCommand.getStringShare(this, keyLang.getPage_spec(), ""));
        ((TextView) findViewById(R.id.tvmenuNumClick)).setText(allCommand.getStringShare(this, keyLang.getBar_number(), ""));
        ((TextView) findViewById(R.id.tvmenuLanguage)).setText(allCommand.getStringShare(this, keyLang.getMenu_language(), ""));
        ((TextView) findViewById(R.id.tvmenuTypeLot)).setText(allCommand.getStringShare(this, keyLang.getMenu_type_lot(), ""));
        ((TextView) findViewById(R.id.tvmenuWithdraw)).setText(allCommand.getStringShare(this, keyLang.getDeposit_withdraw(), ""));
    }
    private void onClickListener(){
        // Listeners only forward a tag; the choice of page lives in onManagerFragment, so adding a
        // page means a new tag, a listener here and a branch there.
        lnClickLot3.setOnClickListener(view -> {
            onManagerFragment(TAG_FAST);
        });
        lnClickLot3_n.setOnClickListener(view -> {
            onManagerFragment(TAG_TREE_N);
        });
        lnClickLotSetLao.setOnClickListener(view -> {
            onManagerFragment(TAG_SET_LOA);
        });
        lnClickLot2.setOnClickListener(view -> {
            onManagerFragment(TAG_TWO);
        });
        lnClickListLot.setOnClickListener(view -> {
            onManagerFragment(TAG_LISTPLAY);
        });
        lnClickGroup.setOnClickListener(view -> {
            onManagerFragment(TAG_SPECIAL);
        });
        findViewById(R.id.lnClickNumClick).setOnClickListener(view -> onManagerFragment(TAG_NUM_CLICK));
        findViewById(R.id.lnClickLanguage).setOnClickListener(view -> onManagerFragment(TAG_LANGUAGE));
        findViewById(R.id.lnClickTypeLot).setOnClickListener(view -> onManagerFragment(TAG_TYPELOT));
        findViewById(R.id.lnClickWithdraw).setOnClickListener(view -> onManagerFragment(TAG_DEPWITH));
    }

    private void onManagerFragment(String tag){

        // Branches are tried in order and at most one matches; for example TAG_FAST ("FAST") opens
        // FragmentFastCus under the tag "FAST".
        if (tag.trim().equals(TAG_FAST)){
            onShowPage(FragmentFastCus.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_TREE_N)){
            onShowPage(Fragment3NCus.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_SET_LOA)){
            onShowPage(FragmentSetLaosCus.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_TWO)){
            onShowPage(FragmentTwoCus.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_LISTPLAY)){
            // onShowPage finishes the transaction before it returns, so FragmentListBillAll is
            // already added when the event below is posted.
            onShowPage(FragmentListBillAll.newInstance(), tag);
            // The bill list loads only when a date reaches it: ask for today's bills.
            ModelEvenBus event = new ModelEvenBus();
            event.setKeyEvent(Utils.KEY_GET_BILL);
            event.setNameEvent(Utils.NAME_GET_BILL);
            // The pattern gives a two-digit day, a two-digit month and a four-digit year joined by
            // hyphens; Locale.US keeps the digits ASCII whatever the device locale.
            event.setDate(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()));
            // Otto delivers the event to whatever objects are registered on the shared bus at the
            // moment of posting, not to the fragment object directly.
            BusProvider.getInstance().post(event);
        }
        else if (tag.trim().equals(TAG_SPECIAL)){
            onShowPage(FragmentMainSpecial.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_NUM_CLICK)){
            onShowPage(FragmentNumClick.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_LANGUAGE)){
            onShowPage(FragmentLanguage.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_TYPELOT)){
            onShowPage(FragmentTypeLotYee.newInstance(), tag);
        }
        else if (tag.trim().equals(TAG_DEPWITH)){
            onShowPage(FragmentWithdraw.newInstance(), tag);
        }
    }

    /**
     * Shows the page over the menu; back returns to the menu.
     */
    private void onShowPage(Fragment page, String tag){
        // Every call adds a new back-stack entry, so tapping the same menu entry twice stacks two
        // copies, and back removes them one at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentContainer, page, tag)
                .addToBackStack(tag)
                .commit();
        // Runs the commit immediately instead of on a later pass of the main thread; the bill list
        // branch relies on this to post its event only after the page is in place.
        getSupportFragmentManager().executePendingTransactions();
    }
}
