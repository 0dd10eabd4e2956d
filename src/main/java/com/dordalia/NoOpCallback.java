/*
 * A finish callback that does nothing, for callers that must pass one.
 */
package com.dordalia;

import host.OnFinishCallback;

final class NoOpCallback implements OnFinishCallback
{
	@Override
	public void onFinish()
	{
	}
}
