/*
 * Implements the library's IapActioner with empty UI callbacks; applyPurchaseToApp credits a
 * purchase through AndroidIapWorker only when the SKU matches one of the application's IAP items,
 * ignoring case.
 */
package logo.quiz.car.game.free.iap;

import android.app.Activity;

import com.mimetra.app.BaseApplication;
import com.mimetra.iap.IapActioner;
import com.mimetra.iap.IapItem;

import java.util.ArrayList;

public class BaseIapActioner implements IapActioner{

	@Override
	public void updateUIAfterPurchase(String sku) {
	}
	@Override
	public void startWaitScreen() {
	}

	@Override
	public void endWaitScreen() {
	}
	@Override
	public void applyPurchaseToApp(Activity act, BaseApplication application, String sku) {
        ArrayList<IapItem> items = application.getIapItems();
        for (IapItem item : items)
        {
			if (sku.equalsIgnoreCase(item.mSku)){
				AndroidIapWorker.getInstance(act).doIapPerSku(sku, AndroidIapWorker.State_Purchase);
				break;
			}
        }
	}

}
