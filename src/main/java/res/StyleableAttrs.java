package res;

import com.elvetra.mexu.R;

/**
 * Styleable attribute sets of the app's own views (from res/values/attrs_gamecenter.xml).
 */
public final class StyleableAttrs {
    public static final int[] PagedListView = R.styleable.PagedListView;

    private StyleableAttrs() {
    }
}
