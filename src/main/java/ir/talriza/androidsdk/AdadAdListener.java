package ir.talriza.androidsdk;

/**
 * Ad event callbacks; the prepare methods in Adad accept null in its place.
 */
public interface AdadAdListener {
	/**
	 * On action occurred
	 *
	 * @param actionType
	 */
	public void onActionOccurred(int actionType);

	/**
	 * On error
	 *
	 * @param errorCode
	 * @param errorMessage
	 */
	public void onError(int errorCode, String errorMessage);

	/**
	 * On ad loaded
	 */
	public void onLoaded();

	public void onClosed();

	public void onShowed();
}
