/*
 * Starts Synergy with the portal properties named by the first argument and adds one SampleItem
 * for each remaining argument, committing them as the end of a request would. It then prints the
 * count and the items in name order, ends that reading request too, and shuts the Hibernate module
 * down.
 */
package com.obviro.synergy.sample;

import com.obviro.common.binder.Factory;
import com.obviro.stubs.PortalProps;
import com.obviro.synergy.factory.LoadSynergy;
import com.obviro.synergy.persistence.HibernateModule;
import com.obviro.synergy.persistence.lifecycle.SessionPhaseListener;

/**
 * Does the portal's part: java Example PORTAL_PROPERTIES_FILE ITEM_NAME...
 */
public class Example {

	public static void main(String[] args) throws Throwable {
		PortalProps.load(args[0]);
		LoadSynergy.execute();

		ISampleService service = Factory.getInstance(ISampleService.class);
		for (int i = 1; i < args.length; i++)
			service.add(new SampleItem(args[i]));
		// JSF calls the listener after RENDER_RESPONSE: the request's work is committed
		new SessionPhaseListener().afterPhase(null);

		System.out.println("count: " + service.count(SampleItem.class));
		for (SampleItem item : service.findItems())
			System.out.println("item " + item.getId() + ": " + item.getName());
		new SessionPhaseListener().afterPhase(null);

		HibernateModule.shutdown();
	}
}
