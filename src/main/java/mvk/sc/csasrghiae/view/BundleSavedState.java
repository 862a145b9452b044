package mvk.sc.csasrghiae.view;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the compound edit rows: the parent's state plus one Bundle that holds the
 * children's states and the row's status values. The Bundle is written after the parent's state
 * and read back in the same order.
 */
public class BundleSavedState extends View.BaseSavedState {
    /**
     * Stays null until setBundle is called. writeBundle writes the null and readBundle returns it
     * as null.
     */
    private Bundle bundle;

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    public BundleSavedState(Parcel source) {
        this(source, null);
    }

    /**
     * The loader is used for the Bundle too, so the children's saved states inside it can be
     * unparcelled.
     */
    public BundleSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Without a loader, the children's saved states inside the Bundle cannot be rebuilt, so
        // this class's own loader is the fallback.
        bundle = source.readBundle(loader != null ? loader : BundleSavedState.class.getClassLoader());
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // This must come after super.writeToParcel, because the constructor reads the Bundle only
        // after the parent's state.
        out.writeBundle(bundle);
    }

    /**
     * As a ClassLoaderCreator, it passes the loader the system supplies on to the two-argument
     * constructor.
     */
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new Parcelable.ClassLoaderCreator<BundleSavedState>() {
        @Override
        public BundleSavedState createFromParcel(Parcel source, ClassLoader loader) {
            return new BundleSavedState(source, loader);
        }

        @Override
        public BundleSavedState createFromParcel(Parcel source) {
            return new BundleSavedState(source, null);
        }

        @Override
        public BundleSavedState[] newArray(int size) {
            return new BundleSavedState[size];
        }
    };
}
