package com.mivorio.dev422920.app386703;

import android.content.Context;

// interface to provide class names.
public interface ClassNamesProvider {
    /**
     * The order and contents of the returned array are up to the implementation.
     */
    public String[] getClassNamesArray(Context c);
}
