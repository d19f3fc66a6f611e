/*
 * Supplies the canary sandbox tree. A provisioner yields its deployments in ascending deployment
 * ID order, since they come from its TreeMap, and a deployment has no children. Other inputs go to
 * the EMF adapter factory for elements and child tests.
 */
package eu.sysanor.ide.toolIntegration.kr08.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CSEDeployment;
import eu.sysanor.ide.toolIntegration.kr08.viewPart.util.CanarySandboxEnvironmentProvisioner;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

/**
 * Tree content for the canary sandbox view: the provisioner's deployments, which are leaves.
 */
public class CSEContentProvider extends AdapterFactoryContentProvider {

	public CSEContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public Object[] getElements(Object object) {
		if (object instanceof CanarySandboxEnvironmentProvisioner) {
			return ((CanarySandboxEnvironmentProvisioner) object).getDeployments().values().toArray();
		}
		return super.getElements(object);
	}

	@Override
	public boolean hasChildren(Object object) {
		if (object instanceof CanarySandboxEnvironmentProvisioner) {
			return !((CanarySandboxEnvironmentProvisioner) object).getDeployments().isEmpty();
		}
		if (object instanceof CSEDeployment) {
			return false;
		}
		return super.hasChildren(object);
	}

	@Override
	public Object[] getChildren(Object object) {
		if (object instanceof CanarySandboxEnvironmentProvisioner) {
			return ((CanarySandboxEnvironmentProvisioner) object).getDeployments().values().toArray();
		}
		// Any parent that is not a provisioner, deployments included, gets no children. Unlike the
		// other two methods, this branch does not fall back to the adapter factory.
		return new Object[0];
	}
}
