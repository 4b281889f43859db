/*
 * Plain AndroidViewModel with no state of its own, for screens that need no view-model logic.
 */
package com.welrelor.reader.viewmodel.menu;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class NoViewModel extends AndroidViewModel {
    public NoViewModel(@NonNull Application application) {
        super(application);
    }
}
