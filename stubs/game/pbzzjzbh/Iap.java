package game.pbzzjzbh;

import android.widget.Toast;

/**
 * Stand-in for the app store's billing service, which can't be had here.
 * buy(index) orders item index (0-5) at its price in MyCanvas.propCost and answers unpaid:
 * a toast says the purchase failed and nothing changes. Only a test's own call sets paid;
 * then the order is paid and MyCanvas.buyItems hands the item over.
 */
public class Iap {
	boolean paid;

	void buy(int index){
		if(paid)
			MyCanvas.buyItems(index);
		else
			Toast.makeText(MyActivity.myActivity, "购买失败 " + MyCanvas.propCost[index] + "元", Toast.LENGTH_SHORT).show();
	}
}
