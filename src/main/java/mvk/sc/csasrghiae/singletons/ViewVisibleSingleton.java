/*
 * Tells whether a view is at least partly on screen, for the shared popup logic. One of the init
 * overloads must run first so that the scratch Rect exists; if both are called, the
 * NestedScrollView is used. onClear drops the stored container and the shared instance, so a later
 * getInstance needs init again.
 */
package mvk.sc.csasrghiae.singletons;

import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class ViewVisibleSingleton {
    public static ViewVisibleSingleton viewVisibleSingleton;
    private Rect mRect ;
    private NestedScrollView nestedScrollView ;
    private RecyclerView recyclerView ;

    public static ViewVisibleSingleton getInstance(){
        if(viewVisibleSingleton == null)
            viewVisibleSingleton = new ViewVisibleSingleton();
        return viewVisibleSingleton ;
    }

    public void init(NestedScrollView nestedScrollView){
        mRect = new Rect();
        this.nestedScrollView = nestedScrollView;
    }

    public void init(RecyclerView recyclerView){
        mRect = new Rect();
        this.recyclerView = recyclerView;
    }

    public boolean viewIsVisible(EditText mFocused){
        if(nestedScrollView != null)
            nestedScrollView.getHitRect(mRect);
        else if(recyclerView != null)
            recyclerView.getHitRect(mRect);
        // The answer comes from getLocalVisibleRect, which fills mRect with the view's visible
        // part and returns false when none of the view is shown.
        if (mFocused.getLocalVisibleRect(mRect))
            return true;
        else
            return false;
    }

    public boolean viewIsVisible(TextView mFocused){
        if(nestedScrollView != null)
            nestedScrollView.getHitRect(mRect);
        else if(recyclerView != null)
            recyclerView.getHitRect(mRect);
        if (mFocused.getLocalVisibleRect(mRect))
            return true;
        else
            return false;
    }

    public void onClear(){
        nestedScrollView = null;
        recyclerView = null;
        mRect = null;
        if(viewVisibleSingleton != null)
            viewVisibleSingleton = null;
    }


}
