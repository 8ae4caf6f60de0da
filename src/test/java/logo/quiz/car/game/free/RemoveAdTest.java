/*
 * Checks that paying for the remove-ad item hides both the logo list's bottom banner and the
 * store's remove-ad button. The banner is first shown visible and filled. A purchase is faked
 * through IabHelper's test hooks, which are reset after each test so a paid SKU cannot carry over
 * into another test.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;

import com.mimetra.iap.googlev3b.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdTest {

    @After
    public void forgetPurchases() {
        // Clears the paid SKU set during the test.
        IabHelper.resetForTest();
    }

    @Test
    public void removeAdTurnsTheBannerAndTheRemoveAdButtonOff() throws Exception {
        LogoListActivity list = StoreTest.openLogoList();
        ViewGroup banner = list.findViewById(R.id.adsBottom);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotEquals(0, banner.getChildCount());

        // Marks the remove-ad SKU as paid before the click, so the click goes through as a bought
        // item.
        IabHelper.setPaidSkuForTest("logo.quiz.car.game.free.removead");
        StoreTest.start(StoreTest.clickStore(list, R.id.btn_show_hints_store)).findViewById(R.id.btn_remove_ad).performClick();

        // A new list built from the same intent shows the state after the purchase; the banner is
        // then expected to be gone.
        list = Robolectric.buildActivity(LogoListActivity.class, list.getIntent()).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.adsBottom).getVisibility());
        assertEquals(View.GONE, StoreTest.start(StoreTest.clickStore(list, R.id.btn_show_hints_store))
                .findViewById(R.id.btn_remove_ad).getVisibility());
    }
}
