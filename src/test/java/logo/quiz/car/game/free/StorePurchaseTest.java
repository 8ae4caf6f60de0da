/*
 * Follows one hint purchase from the logo list's hints button into the store and back. A click on
 * the 950-hint pack while unpaid must add nothing and open no dialog. With that SKU marked paid,
 * the same click adds 950 hints. Once the store is closed, its result is handed back to the list,
 * which must then show the new count on its button.
 */
package logo.quiz.car.game.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.mimetra.iap.googlev3b.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import logo.quiz.car.game.free.db.HintDb;
import logo.quiz.car.game.free.view.StoreDialogActivity;

@RunWith(RobolectricTestRunner.class)
public class StorePurchaseTest {

    @After
    public void forgetPurchases() {
        // Clears the paid SKU so it cannot carry over into another test.
        IabHelper.resetForTest();
    }

    @Test
    public void aPurchaseAddsItsHintsOnlyWhenPaidAndTheLogoListShowsThemWhenTheStoreCloses() throws Exception {
        LogoListActivity list = StoreTest.openLogoList();
        Button hints = list.findViewById(R.id.btn_show_hints_store);
        int before = new HintDb(list).getAvailableHintCount();
        // The button text is the hint count, a space, then the hints_2 string.
        assertEquals(before + " " + list.getString(R.string.hints_2), hints.getText().toString());

        ShadowActivity.IntentForResult started = StoreTest.clickStore(list, R.id.btn_show_hints_store);
        StoreDialogActivity store = StoreTest.start(started);
        store.findViewById(R.id.btn_16_dollar).performClick();
        assertEquals("unpaid adds nothing", before, new HintDb(list).getAvailableHintCount());
        // An unpaid attempt also opens no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        IabHelper.setPaidSkuForTest("logo.quiz.car.game.free.hint950");
        store.findViewById(R.id.btn_16_dollar).performClick();
        store.findViewById(R.id.btnClose1).performClick();
        // The test delivers the store's result to the list with the original intent; the list must
        // refresh its button on that result.
        shadowOf(list).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        // For example, 5 hints before gives "955 " followed by the hints_2 string.
        assertEquals((before + 950) + " " + list.getString(R.string.hints_2), hints.getText().toString());
    }
}
