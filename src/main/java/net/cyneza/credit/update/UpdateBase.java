/*
 * Subclasses run the check in checkUpdate; the base keeps no state.
 */
package net.cyneza.credit.update;

/**
 * A version check that reports its outcome as an UpdateResult.
 */
public abstract class UpdateBase {
	public abstract UpdateResult checkUpdate();
}
