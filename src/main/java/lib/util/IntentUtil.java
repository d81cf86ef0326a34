/*
 * Builds a view intent for a URL, marked browsable so it goes to apps that accept links from a
 * browser.
 */
package lib.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /** An intent that opens url in the browser. */
    public static Intent getExplorerIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return intent;
    }
}
