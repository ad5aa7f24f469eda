package androidx.appcompat.widget;

import android.view.View;

import com.cytanor.exerprise.CalendarDayBinder;
import com.cytanor.exerprise.DayPhotos;
import com.cytanor.exerprise.SweatySelfieArchive;

/**
 * A click listener chosen by kind; a is the object that owns the view and b the item it shows.
 * Kind 2: a selfie archive day cell (a its CalendarDayBinder, b the day's key) opens the list of
 * that day's selfies, when it has any.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public c_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                SweatySelfieArchive archive = ((CalendarDayBinder) a).archive;
                DayPhotos dayPhotos = (DayPhotos) archive.thumbnailCache.get(b);
                if (dayPhotos != null && dayPhotos.photos.size() > 0) {
                    SweatySelfieArchive.populateAdapter(archive, dayPhotos.photos);
                }
                return;
            }
        }
    }
}
