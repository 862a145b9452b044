package mvk.sc.csasrghiae.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import mvk.sc.csasrghiae.R;
import mvk.sc.csasrghiae.bus.BusProvider;
import mvk.sc.csasrghiae.manager.AllCommand;
import mvk.sc.csasrghiae.model.ModelKeyLang;
import mvk.sc.csasrghiae.model.ModelTangSpec;
import mvk.sc.csasrghiae.utils.Utils;

/**
 * Host of the special pages: shows Fragment3in4SpecCus or FragmentMoreSpec in a child container,
 * holds the customer id/name and drives the shown page with ModelTangSpec bus events. The pages
 * act only on events whose page name equals their own stored label.
 */
public class FragmentMainSpecial extends Fragment {
    /**
     * Stored in the saved state under "pageShow", so a restored screen reads these values back.
     */
    private static final int PAGE_3IN4 = 0;
    private static final int PAGE_MORE = 1;

    /**
     * The live screen, set in onCreate and cleared in onDestroy, so that the pages reach it
     * through newInstance().
     */
    private static FragmentMainSpecial liveInstance;

    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    private int pageShow = PAGE_3IN4;

    private TextView tvTitlePageSpec, tvTab3in4Spec, tvTabMoreSpec, tvSaveSpec, tvClearSpec;
    private EditText edIDPoySpec, edNamePoySpec;

    /**
     * Returns the live screen when one is shown, else a new one; the pages call
     * newInstance().onClearText() to clear the live screen's customer fields.
     */
    public static FragmentMainSpecial newInstance() {
        if (liveInstance != null && liveInstance.isAdded()) {
            return liveInstance;
        }
        return new FragmentMainSpecial();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The most recently created screen is the live one; onDestroy clears it only if it is
        // still this one.
        liveInstance = this;
        if (savedInstanceState != null) {
            // Restores the tab that was shown before recreation; without a saved state the 3-in-4
            // page is shown.
            pageShow = savedInstanceState.getInt("pageShow");
        }
        // A page has registered on the bus in its onResume when this runs, so it receives the
        // name of the shown page on every switch and every return to the screen.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Registered non-recursively, so only pages placed directly in contentSpec trigger
                // this; any child that is not FragmentMoreSpec is named as the 3-in-4 page.
                onSendEvent(Utils.KEY_SEND_NAME_PAGE_SPEC, Utils.NAME_SEND_NAME_PAGE_SPEC, getNamePage(f instanceof FragmentMoreSpec ? PAGE_MORE : PAGE_3IN4));
            }
        }, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the same tab is shown after rotation or process restore.
        outState.putInt("pageShow", pageShow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_special, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Texts first, then listeners; both need the views from onCreateView and the activity for
        // the stored strings.
        onSetTextToView();
        SetOnClickToView();
        // After recreation the child manager restores the shown page itself.
        if (getChildFragmentManager().findFragmentById(R.id.contentSpec) == null) {
            // First show: builds pageShow, the restored tab or PAGE_3IN4.
            onShowPageSpec(pageShow);
        } else {
            // The restored page is already in place; only the tab colours need to match pageShow.
            onSetTab();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer screen created before this one was destroyed stays live.
        if (liveInstance == this) {
            liveInstance = null;
        }
    }

    private void initView(View view) {
        // Created with the view, so they exist before onActivityCreated and the resume callback
        // use them.
        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        tvTitlePageSpec = view.findViewById(R.id.tvTitlePageSpec);
        tvTab3in4Spec = view.findViewById(R.id.tvTab3in4Spec);
        tvTabMoreSpec = view.findViewById(R.id.tvTabMoreSpec);
        tvSaveSpec = view.findViewById(R.id.tvSaveSpec);
        tvClearSpec = view.findViewById(R.id.tvClearSpec);
        edIDPoySpec = view.findViewById(R.id.edIDPoySpec);
        edNamePoySpec = view.findViewById(R.id.edNamePoySpec);
    }

    private void SetOnClickToView() {
        tvTab3in4Spec.setOnClickListener(view -> onShowPageSpec(PAGE_3IN4));
        tvTabMoreSpec.setOnClickListener(view -> onShowPageSpec(PAGE_MORE));

        // The shown page saves with the customer's id and name; it clears these fields through
        // onClearText when it is done.
        tvSaveSpec.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());
            ModelTangSpec event = new ModelTangSpec();
            event.setKeyEvent(Utils.KEY_TANG_SPEC);
            event.setNameEvent(Utils.NAME_TANG_SPEC);
            // Named after the tab shown, so only that page acts on the save.
            event.setNamePage(getNamePage(pageShow));
            // Trimmed; a blank field goes out as an empty string and the page decides what that
            // means.
            event.setIdPoy(edIDPoySpec.getText().toString().trim());
            event.setNamePoy(edNamePoySpec.getText().toString().trim());
            BusProvider.getInstance().post(event);
        });

        tvClearSpec.setOnClickListener(view -> {
            allCommand.hideKeyboard(getActivity());
            // Sent only to the shown page; the customer fields here are left as they are.
            onSendEvent(Utils.KEY_CLEAR_SPEC, Utils.NAME_CLEAR_SPEC, getNamePage(pageShow));
        });
    }

    private void onSetTextToView() {
        // The title is the page label, " - ", then the name of the selected lottery.
        tvTitlePageSpec.setText(allCommand.getStringShare(getActivity(), keyLang.getPage_spec(), "") + " - " + allCommand.getStringShare(getActivity(), Utils.SHARE_SELECT_NAME_LOT, ""));
        tvTab3in4Spec.setText(getNamePage(PAGE_3IN4));
        tvTabMoreSpec.setText(getNamePage(PAGE_MORE));
        edIDPoySpec.setHint(allCommand.getStringShare(getActivity(), keyLang.getId_poy(), ""));
        edNamePoySpec.setHint(allCommand.getStringShare(getActivity(), keyLang.getName_poy(), ""));
        tvSaveSpec.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
        tvClearSpec.setText(allCommand.getStringShare(getActivity(), keyLang.getClear_pang(), ""));
    }

    /**
     * Replaces the shown page; the page's name is sent once it is resumed (see onCreate).
     */
    private void onShowPageSpec(int page) {
        // Skips only when the same page is already in the container; on first show the container
        // is empty, so PAGE_3IN4 is built even though pageShow already equals it.
        if (page == pageShow && getChildFragmentManager().findFragmentById(R.id.contentSpec) != null) {
            return;
        }
        // Set before the commit, so the tabs and a later saved state match the new page at once.
        pageShow = page;
        Fragment fragment = page == PAGE_MORE ? FragmentMoreSpec.newInstance() : Fragment3in4SpecCus.newInstance();
        // commit runs later, so the new page is not resumed yet; its name goes out from the
        // callback in onCreate.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.contentSpec, fragment)
                .commit();
        onSetTab();
    }

    private void onSetTab() {
        // The chosen tab gets the primary background with white text, the other tab the reverse.
        int colorSelect = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        int colorWhite = ContextCompat.getColor(getActivity(), R.color.color_txt_bill_white);
        tvTab3in4Spec.setBackgroundColor(pageShow == PAGE_3IN4 ? colorSelect : colorWhite);
        tvTab3in4Spec.setTextColor(pageShow == PAGE_3IN4 ? colorWhite : colorSelect);
        tvTabMoreSpec.setBackgroundColor(pageShow == PAGE_MORE ? colorSelect : colorWhite);
        tvTabMoreSpec.setTextColor(pageShow == PAGE_MORE ? colorWhite : colorSelect);
    }

    /**
     * The page name is the stored label each page compares against.
     */
    private String getNamePage(int page) {
        // Tab texts and the names in events come from the same stored labels, so a page matches
        // only while both read the same key.
        String key = page == PAGE_MORE ? keyLang.getMore() : keyLang.getLot3in4();
        return allCommand.getStringShare(getActivity(), key, "");
    }

    private void onSendEvent(int keyEvent, String nameEvent, String namePage) {
        ModelTangSpec event = new ModelTangSpec();
        event.setKeyEvent(keyEvent);
        event.setNameEvent(nameEvent);
        event.setNamePage(namePage);
        BusProvider.getInstance().post(event);
    }

    /**
     * Clears the customer id and name; does nothing before the view exists.
     */
    public void onClearText() {
        // The fields are null on an instance whose view was never created, such as a new one from
        // newInstance(); then nothing is cleared.
        if (edIDPoySpec != null) {
            edIDPoySpec.setText("");
        }
        if (edNamePoySpec != null) {
            edNamePoySpec.setText("");
        }
    }
}
