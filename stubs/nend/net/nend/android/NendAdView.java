/*
 * Ignores the spot id and key and draws no ad, unlike nend's banner view.
 */
package net.nend.android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the nend ad SDK's banner view: the ad service is not rebuilt here. It takes the
 * spot id and API key as the real view does and shows nothing.
 */
public class NendAdView extends View {

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
	}
}
