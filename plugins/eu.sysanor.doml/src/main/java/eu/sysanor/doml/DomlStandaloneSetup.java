/*
 * Puts the five DOML metamodel packages (commons, application, infrastructure, concrete,
 * optimization) into EMF's global package registry under their namespace URIs, then hands over to
 * the generated setup and returns the Injector it gives; doSetup runs the same on a fresh instance
 * and discards the injector.
 */
package eu.sysanor.doml;

import com.google.inject.Injector;

import eu.sysanor.doml.doml.application.ApplicationPackage;
import eu.sysanor.doml.doml.commons.CommonsPackage;
import eu.sysanor.doml.doml.concrete.ConcretePackage;
import eu.sysanor.doml.doml.infrastructure.InfrastructurePackage;
import eu.sysanor.doml.doml.optimization.OptimizationPackage;

import org.eclipse.emf.ecore.EPackage;

public class DomlStandaloneSetup extends DomlStandaloneSetupGenerated {

	public static void doSetup() {
		// Only the effect on EMF's global state is kept, since the returned injector is thrown
		// away.
		new DomlStandaloneSetup().createInjectorAndDoEMFRegistration();
	}

	@Override
	public Injector createInjectorAndDoEMFRegistration() {
		// The grammar imports its packages instead of generating them, so the generated setup does
		// not register them.
		EPackage.Registry.INSTANCE.put(CommonsPackage.eNS_URI, CommonsPackage.eINSTANCE);
		EPackage.Registry.INSTANCE.put(ApplicationPackage.eNS_URI, ApplicationPackage.eINSTANCE);
		EPackage.Registry.INSTANCE.put(InfrastructurePackage.eNS_URI, InfrastructurePackage.eINSTANCE);
		EPackage.Registry.INSTANCE.put(ConcretePackage.eNS_URI, ConcretePackage.eINSTANCE);
		EPackage.Registry.INSTANCE.put(OptimizationPackage.eNS_URI, OptimizationPackage.eINSTANCE);
		// The puts come before super so the imported packages can already be found by URI when the
		// generated setup runs; Registry.put overwrites an existing entry, so a repeated setup
		// re-registers the same eINSTANCE singletons instead of failing.
		return super.createInjectorAndDoEMFRegistration();
	}
}
