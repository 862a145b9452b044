package mvk.sc.lotto.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.manager.ConnectSocketIO;
import mvk.sc.csasrghiae.view.CustomVisibilityLinearLayout;

/**
 * Tapping any of the six menu rows routes through onManagerFragment by a string tag; the socket
 * connection lives only while the screen is in the foreground.
 */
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
    /**
     * initView must run before onClickListener, since the listeners are set on the views it looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cus);
        initView();
        onClickListener();
    }
    /**
     * Pairs with onResume so the socket is stopped every time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        conSocketIO.onStopConnect();
    }
    @Override
    protected void onResume() {
        super.onResume();
        conSocketIO.onStartConnect();
    }

    private void initView(){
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
    }
    /**
     * Each row passes one fixed TAG_ constant; onManagerFragment compares against the same
     * constants, so changing a tag value needs no other edit.
     */
    private void onClickListener(){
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
    }

    /**
     * The tag is trimmed before comparing, so surrounding spaces still match; a tag that matches
     * no branch does nothing.
     */
    private void onManagerFragment(String fragment){

        if (fragment.trim().equals(TAG_FAST)){

        }
        else if (fragment.trim().equals(TAG_TREE_N)){

        }
        else if (fragment.trim().equals(TAG_SET_LOA)){

        }
        else if (fragment.trim().equals(TAG_TWO)){

        }
        else if (fragment.trim().equals(TAG_LISTPLAY)){

        }
        else if (fragment.trim().equals(TAG_LISTPLAY)){

        }
    }
}
