/*
 * A process-wide registry of IapObserver callbacks, lazily created by getInstance. Observers are
 * held in a HashSet, so registering the same one twice has no effect.
 * updateListenersWhenApplyPurchase calls each observer once, in the set's unspecified order.
 */
package com.mimetra.iap;

import com.mimetra.util.ALog;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 在IAP成功之后，使界面更新的接口<br/>
 * updateListenersWhenApplyPurchase会调用每个IapObserver<br/>
 */
public class IapObservers{
	static final String TAG = "IapObservers";

	private static IapObservers instance = null; 
	/**
	 * Null until the first registration and set back to null when the last observer is removed;
	 * updates treat null as no observers.
	 */
	private HashSet<IapObserver> iapObservers;
	
	public static IapObservers getInstance(){
		if(instance == null)
			instance = new IapObservers();
		return instance;
	}
	
	private IapObservers() {
	}
	
	/**
	 * 注册IapObserver
	 */
	synchronized public void registerIapObserver(IapObserver lis){
		if(iapObservers == null)
			iapObservers = new HashSet<IapObservers.IapObserver>(1);
		iapObservers.add(lis);
	}
	
	/**
	 * 取消注册IapObserver
	 */
	public void unregisterIapObserver(IapObserver iob){
		// Requires an earlier registration: while the set is null, this throws
		// NullPointerException.
		iapObservers.remove(iob);
		if(iapObservers.size() == 0)
			iapObservers = null;
	}
	
	/**
	 * 调用IapObserver进行更新处理
	 */
	public void updateListenersWhenApplyPurchase(){
		if(ALog.D) ALog.d(TAG, "Start update IapObserver when applying purchase");
		if(iapObservers != null){
			for(Iterator<IapObserver> itr = iapObservers.iterator(); itr.hasNext();){
				IapObserver iob = itr.next();
				iob.updateAfterApplyPurchase();
			}
		}
	}
	
	public interface IapObserver{
		/**
		 * 由updateListenersWhenApplyPurchase调用
		 */
		void updateAfterApplyPurchase();
	}
}
