package org.talnemex.net.multicast.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.talnemex.net.multicast.DefaultMulticaster;
import org.talnemex.net.multicast.Multicaster;
import org.talnemex.net.multicast.NetworkParams;

/**
 * Instances of an application counted over multicast on 127.0.0.1 with time-to-live 0.
 */
public class NetworkInstancesCheckerTest {

	private static NetworkParams params(String aGroup) {
		NetworkParams params = new NetworkParams(aGroup, 12891, 0, 1024);
		params.setBindAddressName("127.0.0.1");
		return params;
	}

	private static void assertMulticasterThreadsEnded() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Multicaster")) {
				thread.join(2000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}

	@Test(timeout = 15000)
	public void callsBackWhenMoreInstancesAnswerThanAllowed() throws Exception {
		final BlockingQueue<Integer> exceeded = new LinkedBlockingQueue<Integer>();
		NetworkPolicy policy = new NetworkPolicy();
		policy.setSignature("pasm-instances");
		policy.setDataToCheck("pasm");
		policy.setListener(new MaximumResponcesListener() {
			public void onMaximumResponcesExceeded(int aResponces) {
				exceeded.add(aResponces);
			}
		});
		// another instance of the application, on another host as far as its address tells
		NetworkParams params = params("230.0.0.1");
		DefaultMulticaster other = new DefaultMulticaster();
		other.setGroupName(params.getGroupName());
		other.setPort(params.getPort());
		other.setTimeToLive(params.getTTL());
		other.setBindAddressName(params.getBindAddressName());
		other.addMulticastListener(new NetworkListener(policy) {
			protected String getOwnAddress(Multicaster aMulticaster) {
				return "other-host";
			}
		});
		other.start();

		NetworkInstancesChecker checker = new NetworkInstancesChecker(policy, params, true);
		try {
			assertEquals(Integer.valueOf(2), exceeded.poll(3, TimeUnit.SECONDS));
		} finally {
			checker.close();
			other.close();
		}
		assertMulticasterThreadsEnded();
	}

	/** The checker swallows a failed start: the thread started for the multicaster must end anyway. */
	@Test(timeout = 15000)
	public void failedStartLeavesNoThread() throws Exception {
		// 127.0.0.1 is no multicast group, so the multicaster cannot join it
		new NetworkInstancesChecker(new NetworkPolicy(), params("127.0.0.1"), false);
		assertMulticasterThreadsEnded();
	}
}
