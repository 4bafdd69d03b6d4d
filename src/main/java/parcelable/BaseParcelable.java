package parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Base of the app's parcelables that write themselves through ParcelWriter.
 */
public abstract class BaseParcelable extends AbstractSafeParcelable {
}
