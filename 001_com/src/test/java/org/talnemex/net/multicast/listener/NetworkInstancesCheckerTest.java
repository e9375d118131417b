package org.talnemex.net.multicast.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.talnemex.net.multicast.Datagram;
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

	/** Every request, the first and each repeated one, calls back when the other instance answers. */
	@Test(timeout = 30000)
	public void callsBackWhenMoreInstancesAnswerThanAllowed() throws Exception {
		final BlockingQueue<Integer> exceeded = new LinkedBlockingQueue<Integer>();
		NetworkPolicy policy = policy(exceeded, 1);
		NetworkParams params = params("230.0.0.1");
		DefaultMulticaster other = otherInstance(policy, params, "other-host", 0);

		NetworkInstancesChecker checker = new NetworkInstancesChecker(policy, params, true);
		try {
			for (int request = 0; request < 8; request++) {
				assertEquals("request " + request, Integer.valueOf(2), exceeded.poll(3, TimeUnit.SECONDS));
				// the listener has done with the last reply
				Thread.sleep(100);
				checker.sendRequest();
			}
		} finally {
			checker.close();
			other.close();
		}
		assertMulticasterThreadsEnded();
	}

	/**
	 * A reply that arrives before sendRequest has returned counts for that request with the later
	 * ones: here one instance answers at once, the other later, and two answers pass the maximum.
	 */
	@Test(timeout = 15000)
	public void aReplyBeforeTheRequestReturnsCountsWithTheLaterOnes() throws Exception {
		final BlockingQueue<Integer> exceeded = new LinkedBlockingQueue<Integer>();
		final NetworkPolicy policy = policy(exceeded, 2);
		NetworkParams params = params("230.0.0.2");
		DefaultMulticaster fast = otherInstance(policy, params, "fast-host", 0);
		DefaultMulticaster slow = otherInstance(policy, params, "slow-host", 600);
		NetworkInstancesChecker checker = new NetworkInstancesChecker(policy, params, false) {
			{
				// the request returns only after the fast reply has come back
				fMulticaster.removeMulticastListener(fNetworkListener);
				fNetworkListener = new NetworkListener(policy) {
					protected void sendData(Datagram aDatagram, DefaultMulticaster aMulticaster) {
						super.sendData(aDatagram, aMulticaster);
						sleep(300);
					}
				};
				fMulticaster.addMulticastListener(fNetworkListener);
			}
		};
		try {
			checker.sendRequest();
			assertEquals(Integer.valueOf(3), exceeded.poll(3, TimeUnit.SECONDS));
		} finally {
			checker.close();
			fast.close();
			slow.close();
		}
	}

	private static NetworkPolicy policy(final BlockingQueue<Integer> exceeded, int maximum) {
		NetworkPolicy policy = new NetworkPolicy();
		policy.setSignature("pasm-instances");
		policy.setDataToCheck("pasm");
		policy.setMaximumResponsesAllowed(maximum);
		policy.setListener(new MaximumResponcesListener() {
			public void onMaximumResponcesExceeded(int aResponces) {
				exceeded.add(aResponces);
			}
		});
		return policy;
	}

	/** Another instance of the application, on another host as far as its address tells. */
	private static DefaultMulticaster otherInstance(NetworkPolicy policy, NetworkParams params, final String address,
			final long replyDelay) throws Exception {
		DefaultMulticaster other = new DefaultMulticaster();
		other.setGroupName(params.getGroupName());
		other.setPort(params.getPort());
		other.setTimeToLive(params.getTTL());
		other.setBindAddressName(params.getBindAddressName());
		other.addMulticastListener(new NetworkListener(policy) {
			protected String getOwnAddress(Multicaster aMulticaster) {
				return address;
			}

			protected void sendData(Datagram aDatagram, DefaultMulticaster aMulticaster) {
				sleep(replyDelay);
				super.sendData(aDatagram, aMulticaster);
			}
		});
		other.start();
		return other;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The checker swallows a failed start: the thread started for the multicaster must end anyway. */
	@Test(timeout = 15000)
	public void failedStartLeavesNoThread() throws Exception {
		// 127.0.0.1 is no multicast group, so the multicaster cannot join it
		new NetworkInstancesChecker(new NetworkPolicy(), params("127.0.0.1"), false);
		assertMulticasterThreadsEnded();
	}
}
