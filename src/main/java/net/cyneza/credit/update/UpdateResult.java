/*
 * The constructor sets nothing, so code reads 0 until something assigns it.
 */
package net.cyneza.credit.update;

/**
 * Outcome of one check: code 0 when the check ran, -2 when no network was available.
 */
public class UpdateResult {
	public int code;

	public UpdateResult(UpdateBase checker) {
	}
}
