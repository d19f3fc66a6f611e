/*
 * Turns DOML model objects back into text while Xtext serializes them. The sequence method
 * receives each EObject together with its serialization context. It picks a handler from the
 * object's EPackage and classifier ID, and for SaaS also from the context's parser rule. Most
 * handlers pass the object to the inherited generic sequencer, which derives the element order
 * from the grammar. The handlers for Deployment, the two objective kinds and the four Property
 * kinds check that their two mandatory features are present, then feed those values straight into
 * a SequenceFeeder in grammar order. An object that matches no handler is reported through the
 * inherited error acceptor as an invalid context or type.
 */
package eu.sysanor.doml.serializer;

import com.google.inject.Inject;

import eu.sysanor.doml.doml.application.ApplicationLayer;
import eu.sysanor.doml.doml.application.ApplicationPackage;
import eu.sysanor.doml.doml.application.DBMS;
import eu.sysanor.doml.doml.application.SaaS;
import eu.sysanor.doml.doml.application.SoftwareComponent;
import eu.sysanor.doml.doml.application.SoftwareInterface;
import eu.sysanor.doml.doml.commons.BProperty;
import eu.sysanor.doml.doml.commons.CommonsPackage;
import eu.sysanor.doml.doml.commons.Configuration;
import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.doml.doml.commons.Deployment;
import eu.sysanor.doml.doml.commons.EnumeratedRequirement;
import eu.sysanor.doml.doml.commons.FProperty;
import eu.sysanor.doml.doml.commons.IProperty;
import eu.sysanor.doml.doml.commons.KeyPair;
import eu.sysanor.doml.doml.commons.RangedRequirement;
import eu.sysanor.doml.doml.commons.Requirement;
import eu.sysanor.doml.doml.commons.SProperty;
import eu.sysanor.doml.doml.commons.Source;
import eu.sysanor.doml.doml.commons.UserPass;
import eu.sysanor.doml.doml.concrete.ComputingGroup;
import eu.sysanor.doml.doml.concrete.ConcreteInfrastructure;
import eu.sysanor.doml.doml.concrete.ConcretePackage;
import eu.sysanor.doml.doml.concrete.ContainerImage;
import eu.sysanor.doml.doml.concrete.FunctionAsAService;
import eu.sysanor.doml.doml.concrete.GenericResource;
import eu.sysanor.doml.doml.concrete.Network;
import eu.sysanor.doml.doml.concrete.RuntimeProvider;
import eu.sysanor.doml.doml.concrete.Storage;
import eu.sysanor.doml.doml.concrete.VMImage;
import eu.sysanor.doml.doml.concrete.VirtualMachine;
import eu.sysanor.doml.doml.infrastructure.AutoScalingGroup;
import eu.sysanor.doml.doml.infrastructure.Container;
import eu.sysanor.doml.doml.infrastructure.ContainerConfig;
import eu.sysanor.doml.doml.infrastructure.InfrastructureLayer;
import eu.sysanor.doml.doml.infrastructure.InfrastructurePackage;
import eu.sysanor.doml.doml.infrastructure.InternetGateway;
import eu.sysanor.doml.doml.infrastructure.Location;
import eu.sysanor.doml.doml.infrastructure.MonitoringRule;
import eu.sysanor.doml.doml.infrastructure.NetworkInterface;
import eu.sysanor.doml.doml.infrastructure.PhysicalComputingNode;
import eu.sysanor.doml.doml.infrastructure.Rule;
import eu.sysanor.doml.doml.infrastructure.SecurityGroup;
import eu.sysanor.doml.doml.infrastructure.Subnet;
import eu.sysanor.doml.doml.infrastructure.Swarm;
import eu.sysanor.doml.doml.infrastructure.SwarmRole;
import eu.sysanor.doml.doml.optimization.CountObjective;
import eu.sysanor.doml.doml.optimization.MeasurableObjective;
import eu.sysanor.doml.doml.optimization.ObjectiveValue;
import eu.sysanor.doml.doml.optimization.OptimizationLayer;
import eu.sysanor.doml.doml.optimization.OptimizationPackage;
import eu.sysanor.doml.doml.optimization.OptimizationSolution;
import eu.sysanor.doml.services.DomlGrammarAccess;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.serializer.ISerializationContext;
import org.eclipse.xtext.serializer.acceptor.SequenceFeeder;
import org.eclipse.xtext.serializer.sequencer.AbstractDelegatingSemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ITransientValueService;

/**
 * The superclass supplies genericSequencer, errorAcceptor, diagnosticProvider, transientValues and
 * createSequencerFeeder, which every handler below uses. This subclass only decides which handler
 * runs for each object and, for a few types, which values are emitted.
 */
@SuppressWarnings("all")
public class DomlSemanticSequencer extends AbstractDelegatingSemanticSequencer {

	/**
	 * Guice injects this. It provides the ParserRule and RuleCall objects that the handlers pass
	 * to the feeder. The rule tests in sequence use ==, so they depend on grammarAccess returning
	 * the same ParserRule instances that the serialization context refers to.
	 */
	@Inject
	private DomlGrammarAccess grammarAccess;
	
	/**
	 * Dispatches in two steps: first by EPackage, then by the classifier ID within that package.
	 * Each matched case calls exactly one handler and returns right away. Any path that leaves the
	 * switch without returning, whether from an unknown package, an unlisted ID or an unmatched
	 * SaaS rule, reaches the diagnostic at the end.
	 */
	@Override
	public void sequence(ISerializationContext context, EObject semanticObject) {
		// The package must be checked before the classifier ID because IDs are numbered separately
		// in each package. For example, ID 0 is dispatched as ApplicationLayer under
		// ApplicationPackage but as DOMLModel under CommonsPackage.
		EPackage epackage = semanticObject.eClass().getEPackage();
		// The parser rule is read from the context only to choose among the three SaaS handlers.
		// Every other case ignores it.
		ParserRule rule = context.getParserRule();
		context.getAssignedAction();
		context.getEnabledBooleanParameters();
		// Each package is compared by identity with its eINSTANCE singleton, so the object's
		// EClass must come from the registered package instance for a branch to match.
		if (epackage == ApplicationPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			case 0:
				sequence_Application_DOMLElement(context, (ApplicationLayer) semanticObject); 
				return; 
			case 3:
				sequence_DBMS_DOMLElement(context, (DBMS) semanticObject); 
				return; 
			// A SaaS object can be written under three different grammar rules, so the context's
			// parser rule selects the handler. For example, a SaaS object in a context whose rule
			// is getSaaSRule() goes to sequence_DOMLElement_SaaS. If the rule is none of the
			// three, the break leaves the switch and the object is reported as an invalid context.
			case 4:
				if (rule == grammarAccess.getSaaSDBMSRule()) {
					sequence_DOMLElement_SaaSDBMS(context, (SaaS) semanticObject); 
					return; 
				}
				else if (rule == grammarAccess.getSaaSRule()) {
					sequence_DOMLElement_SaaS(context, (SaaS) semanticObject); 
					return; 
				}
				else if (rule == grammarAccess.getApplicationComponentRule()) {
					sequence_DOMLElement_SaaS_SaaSDBMS(context, (SaaS) semanticObject); 
					return; 
				}
				else break;
			// The order of the cases does not matter. An application classifier ID that has no
			// case, such as 1, leaves the switch without returning and ends at the diagnostic.
			case 2:
				sequence_DOMLElement_FunctionalComponent(context, (SoftwareComponent) semanticObject); 
				return; 
			case 6:
				sequence_DOMLElement_InterfaceDefinition(context, (SoftwareInterface) semanticObject); 
				return; 
			}
		else if (epackage == CommonsPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// BProperty, FProperty, IProperty and SProperty all reach a method named
			// sequence_Property. Java picks the overload at compile time from the cast in each
			// case, so the cast decides which value feature and grammar call are used.
			case 5:
				sequence_Property(context, (BProperty) semanticObject); 
				return; 
			case 8:
				sequence_ApplicationDeployment_DOMLElement(context, (Configuration) semanticObject); 
				return; 
			case 10:
				sequence_Deployment(context, (Deployment) semanticObject); 
				return; 
			// Classifier ID 0 in this package is DOMLModel. It is sent to the Model handler here,
			// while ID 0 in the other packages maps to their layer types.
			case 0:
				sequence_DOMLElement_Model(context, (DOMLModel) semanticObject); 
				return; 
			// The three requirement types each get their own handler, because each combines the
			// PartOfRequirement rule with a different requirement rule.
			case 13:
				sequence_EnumeratedRequirement_PartOfRequirement(context, (EnumeratedRequirement) semanticObject); 
				return; 
			case 4:
				sequence_Property(context, (FProperty) semanticObject); 
				return; 
			case 2:
				sequence_Property(context, (IProperty) semanticObject); 
				return; 
			case 19:
				sequence_DOMLElement_KeyPairCredentials(context, (KeyPair) semanticObject); 
				return; 
			case 12:
				sequence_PartOfRequirement_RangedRequirement(context, (RangedRequirement) semanticObject); 
				return; 
			case 11:
				sequence_NormalRequirement_PartOfRequirement(context, (Requirement) semanticObject); 
				return; 
			case 21:
				sequence_DOMLElement_Source(context, (Source) semanticObject); 
				return; 
			case 3:
				sequence_Property(context, (SProperty) semanticObject); 
				return; 
			case 20:
				sequence_DOMLElement_UserPassCredentials(context, (UserPass) semanticObject); 
				return; 
			}
		else if (epackage == ConcretePackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// The simple names ContainerImage, FunctionAsAService, Network, Storage, VMImage and
			// VirtualMachine are imported from the concrete package. In this branch they therefore
			// refer to the concrete classes.
			case 10:
				sequence_ConcreteAutoScalingGroup_ConcreteElement_DOMLElement(context, (ComputingGroup) semanticObject); 
				return; 
			case 6:
				sequence_ConcreteContainerImage_ConcreteElement_DOMLElement(context, (ContainerImage) semanticObject); 
				return; 
			case 0:
				sequence_ConcreteInfrastructure_DOMLElement(context, (ConcreteInfrastructure) semanticObject); 
				return; 
			case 4:
				sequence_ConcreteComputingNode_ConcreteElement_DOMLElement(context, (VirtualMachine) semanticObject); 
				return; 
			case 5:
				sequence_ConcreteElement_ConcreteVMImage_DOMLElement(context, (VMImage) semanticObject); 
				return; 
			case 9:
				sequence_ConcreteElement_ConcreteFaaS_DOMLElement(context, (FunctionAsAService) semanticObject); 
				return; 
			case 3:
				sequence_ConcreteElement_DOMLElement_GenericResource(context, (GenericResource) semanticObject); 
				return; 
			case 7:
				sequence_ConcreteElement_ConcreteNetwork_DOMLElement(context, (Network) semanticObject); 
				return; 
			case 1:
				sequence_CustomRuntimeProvider_DOMLElement(context, (RuntimeProvider) semanticObject); 
				return; 
			case 8:
				sequence_ConcreteElement_ConcreteStorage_DOMLElement(context, (Storage) semanticObject); 
				return; 
			}
		else if (epackage == InfrastructurePackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			case 3:
				sequence_AutoScaling_DOMLElement(context, (AutoScalingGroup) semanticObject); 
				return; 
			case 17:
				sequence_Container_DOMLElement(context, (Container) semanticObject); 
				return; 
			case 16:
				sequence_ContainerConfig(context, (ContainerConfig) semanticObject); 
				return; 
			case 12:
				// These casts use fully qualified infrastructure names because the imported simple
				// names already refer to the concrete-package classes with the same names.
				sequence_ContainerImage_DOMLElement(context, (eu.sysanor.doml.doml.infrastructure.ContainerImage) semanticObject); 
				return; 
			case 23:
				sequence_DOMLElement_FaaS(context, (eu.sysanor.doml.doml.infrastructure.FunctionAsAService) semanticObject); 
				return; 
			case 22:
				sequence_DOMLElement_Storage(context, (eu.sysanor.doml.doml.infrastructure.Storage) semanticObject); 
				return; 
			case 0:
				sequence_DOMLElement_InfrastructureModel(context, (InfrastructureLayer) semanticObject); 
				return; 
			case 21:
				sequence_DOMLElement_InternetGateway(context, (InternetGateway) semanticObject); 
				return; 
			case 15:
				sequence_Location(context, (Location) semanticObject); 
				return; 
			case 1:
				sequence_DOMLElement_MonitoringRule(context, (MonitoringRule) semanticObject); 
				return; 
			case 18:
				sequence_DOMLElement_Network(context, (eu.sysanor.doml.doml.infrastructure.Network) semanticObject); 
				return; 
			case 20:
				sequence_DOMLElement_NetIface(context, (NetworkInterface) semanticObject); 
				return; 
			case 13:
				sequence_DOMLElement_Server(context, (PhysicalComputingNode) semanticObject); 
				return; 
			case 4:
				sequence_DOMLElement_Rule(context, (Rule) semanticObject); 
				return; 
			case 5:
				sequence_DOMLElement_SecurityGroup(context, (SecurityGroup) semanticObject); 
				return; 
			case 11:
				sequence_DOMLElement_VMImage(context, (eu.sysanor.doml.doml.infrastructure.VMImage) semanticObject); 
				return; 
			case 19:
				sequence_DOMLElement_Subnet(context, (Subnet) semanticObject); 
				return; 
			case 25:
				sequence_DOMLElement_Swarm(context, (Swarm) semanticObject); 
				return; 
			case 24:
				sequence_DOMLElement_SwarmRole(context, (SwarmRole) semanticObject); 
				return; 
			case 14:
				sequence_DOMLElement_VirtualMachine(context, (eu.sysanor.doml.doml.infrastructure.VirtualMachine) semanticObject); 
				return; 
			}
		else if (epackage == OptimizationPackage.eINSTANCE)
			switch (semanticObject.eClass().getClassifierID()) {
			// The optimization branch has two hand-written handlers, CountObjective and
			// MeasurableObjective. Its remaining types go to the generic sequencer.
			case 4:
				sequence_CountObjective(context, (CountObjective) semanticObject); 
				return; 
			case 5:
				sequence_MeasurableObjective(context, (MeasurableObjective) semanticObject); 
				return; 
			case 1:
				sequence_ObjectiveValue(context, (ObjectiveValue) semanticObject); 
				return; 
			case 0:
				sequence_DOMLElement_Optimization(context, (OptimizationLayer) semanticObject); 
				return; 
			case 2:
				sequence_DOMLElement_OptimizationSolution(context, (OptimizationSolution) semanticObject); 
				return; 
			}
		// If no branch returned, the object is reported as having an invalid context or type for
		// serialization. When no error acceptor is set, the method returns silently and emits
		// nothing for the object.
		if (errorAcceptor != null)
			errorAcceptor.accept(diagnosticProvider.createInvalidContextOrTypeDiagnostic(semanticObject, context));
	}
	
	/**
	 * Reached for Configuration from the commons branch. The generic sequencer works out the
	 * element order from the grammar constraint that applies to the context, so this method adds
	 * no checks of its own.
	 */
	protected void sequence_ApplicationDeployment_DOMLElement(ISerializationContext context, Configuration semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Reached only for ApplicationLayer (application ID 0). All feature ordering is left to the
	 * generic sequencer.
	 */
	protected void sequence_Application_DOMLElement(ISerializationContext context, ApplicationLayer semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Reached for AutoScalingGroup from the infrastructure branch. It must not be confused with
	 * the concrete ComputingGroup handler below.
	 */
	protected void sequence_AutoScaling_DOMLElement(ISerializationContext context, AutoScalingGroup semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Reached for the concrete ComputingGroup (concrete ID 10). The generic sequencer matches the
	 * object against the combined ConcreteAutoScalingGroup, ConcreteElement and DOMLElement
	 * constraint.
	 */
	protected void sequence_ConcreteAutoScalingGroup_ConcreteElement_DOMLElement(ISerializationContext context, ComputingGroup semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * The VirtualMachine here is the concrete-package class, reached from concrete ID 4. The
	 * infrastructure VirtualMachine has its own handler, sequence_DOMLElement_VirtualMachine.
	 */
	protected void sequence_ConcreteComputingNode_ConcreteElement_DOMLElement(ISerializationContext context, VirtualMachine semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the concrete ContainerImage. Its infrastructure counterpart is handled by
	 * sequence_ContainerImage_DOMLElement, which uses a fully qualified parameter type.
	 */
	protected void sequence_ConcreteContainerImage_ConcreteElement_DOMLElement(ISerializationContext context, ContainerImage semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the concrete FunctionAsAService. The infrastructure type with the same name goes to
	 * sequence_DOMLElement_FaaS.
	 */
	protected void sequence_ConcreteElement_ConcreteFaaS_DOMLElement(ISerializationContext context, FunctionAsAService semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the concrete Network from concrete ID 7. The infrastructure Network goes to
	 * sequence_DOMLElement_Network.
	 */
	protected void sequence_ConcreteElement_ConcreteNetwork_DOMLElement(ISerializationContext context, Network semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the concrete Storage. The infrastructure Storage goes to sequence_DOMLElement_Storage.
	 */
	protected void sequence_ConcreteElement_ConcreteStorage_DOMLElement(ISerializationContext context, Storage semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the concrete VMImage. The infrastructure VMImage goes to sequence_DOMLElement_VMImage.
	 */
	protected void sequence_ConcreteElement_ConcreteVMImage_DOMLElement(ISerializationContext context, VMImage semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_ConcreteElement_DOMLElement_GenericResource(ISerializationContext context, GenericResource semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Reached for ConcreteInfrastructure, which is concrete ID 0.
	 */
	protected void sequence_ConcreteInfrastructure_DOMLElement(ISerializationContext context, ConcreteInfrastructure semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * ContainerConfig is matched against its own rule only, with no DOMLElement part in the
	 * constraint name. It is still ordered by the generic sequencer.
	 */
	protected void sequence_ContainerConfig(ISerializationContext context, ContainerConfig semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * The parameter is fully qualified because the imported ContainerImage is the concrete class.
	 * Infrastructure ID 12 dispatches here.
	 */
	protected void sequence_ContainerImage_DOMLElement(ISerializationContext context, eu.sysanor.doml.doml.infrastructure.ContainerImage semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_Container_DOMLElement(ISerializationContext context, Container semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Reports a missing value for property or kind when the transient-value service says that
	 * feature would not be serialized. The checks run only when an error acceptor is set. The
	 * values are fed whether or not a check fails.
	 */
	protected void sequence_CountObjective(ISerializationContext context, CountObjective semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__PROPERTY) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__PROPERTY));
			if (transientValues.isValueTransient(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__KIND) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__KIND));
		}
		// The feeder must receive the values in the order the CountObjective rule lists them:
		// property first, then kind. Calling finish after the last value completes the object's
		// sequence.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// The property string is matched to its STRING terminal rule call, so it is written as a
		// STRING token.
		feeder.accept(grammarAccess.getCountObjectiveAccess().getPropertySTRINGTerminalRuleCall_1_0(), semanticObject.getProperty());
		// The kind value is matched to the ObjectiveKind parser rule call instead of a terminal,
		// so it is written through that rule.
		feeder.accept(grammarAccess.getCountObjectiveAccess().getKindObjectiveKindParserRuleCall_3_0(), semanticObject.getKind());
		feeder.finish();
	}
	
	
	/**
	 * RuntimeProvider is written under the CustomRuntimeProvider rule combined with DOMLElement.
	 * Concrete ID 1 dispatches here.
	 */
	protected void sequence_CustomRuntimeProvider_DOMLElement(ISerializationContext context, RuntimeProvider semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DBMS_DOMLElement(ISerializationContext context, DBMS semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the infrastructure FunctionAsAService, reached from infrastructure ID 23.
	 */
	protected void sequence_DOMLElement_FaaS(ISerializationContext context, eu.sysanor.doml.doml.infrastructure.FunctionAsAService semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_FunctionalComponent(ISerializationContext context, SoftwareComponent semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * InfrastructureLayer is infrastructure ID 0 and is written under the InfrastructureModel
	 * rule.
	 */
	protected void sequence_DOMLElement_InfrastructureModel(ISerializationContext context, InfrastructureLayer semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_InterfaceDefinition(ISerializationContext context, SoftwareInterface semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_InternetGateway(ISerializationContext context, InternetGateway semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * KeyPair and UserPass (below) both come from the commons branch. Each has its own credentials
	 * rule.
	 */
	protected void sequence_DOMLElement_KeyPairCredentials(ISerializationContext context, KeyPair semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * DOMLModel, commons ID 0, is written under the Model rule together with DOMLElement.
	 */
	protected void sequence_DOMLElement_Model(ISerializationContext context, DOMLModel semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_MonitoringRule(ISerializationContext context, MonitoringRule semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * NetworkInterface is written under the NetIface rule. Infrastructure ID 20 dispatches here.
	 */
	protected void sequence_DOMLElement_NetIface(ISerializationContext context, NetworkInterface semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the infrastructure Network, reached from infrastructure ID 18. The parameter type is
	 * fully qualified to keep it apart from the concrete Network.
	 */
	protected void sequence_DOMLElement_Network(ISerializationContext context, eu.sysanor.doml.doml.infrastructure.Network semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * OptimizationSolution (optimization ID 2) and OptimizationLayer (ID 0, next method) both go
	 * to the generic sequencer.
	 */
	protected void sequence_DOMLElement_OptimizationSolution(ISerializationContext context, OptimizationSolution semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_Optimization(ISerializationContext context, OptimizationLayer semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_Rule(ISerializationContext context, Rule semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Used when the context's parser rule is the SaaSDBMS rule.
	 */
	protected void sequence_DOMLElement_SaaSDBMS(ISerializationContext context, SaaS semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Used when the context's parser rule is the SaaS rule.
	 */
	protected void sequence_DOMLElement_SaaS(ISerializationContext context, SaaS semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Used when the context's parser rule is the ApplicationComponent rule. The generic sequencer
	 * then matches against the constraint that merges the SaaS and SaaSDBMS forms.
	 */
	protected void sequence_DOMLElement_SaaS_SaaSDBMS(ISerializationContext context, SaaS semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_SecurityGroup(ISerializationContext context, SecurityGroup semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * PhysicalComputingNode is written under the Server rule. Infrastructure ID 13 dispatches
	 * here.
	 */
	protected void sequence_DOMLElement_Server(ISerializationContext context, PhysicalComputingNode semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_Source(ISerializationContext context, Source semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the infrastructure Storage, reached from infrastructure ID 22.
	 */
	protected void sequence_DOMLElement_Storage(ISerializationContext context, eu.sysanor.doml.doml.infrastructure.Storage semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_Subnet(ISerializationContext context, Subnet semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * SwarmRole (ID 24) and Swarm (ID 25, next method) each have a separate infrastructure case.
	 */
	protected void sequence_DOMLElement_SwarmRole(ISerializationContext context, SwarmRole semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_Swarm(ISerializationContext context, Swarm semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_DOMLElement_UserPassCredentials(ISerializationContext context, UserPass semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the infrastructure VMImage from infrastructure ID 11.
	 */
	protected void sequence_DOMLElement_VMImage(ISerializationContext context, eu.sysanor.doml.doml.infrastructure.VMImage semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Takes the infrastructure VirtualMachine from infrastructure ID 14.
	 */
	protected void sequence_DOMLElement_VirtualMachine(ISerializationContext context, eu.sysanor.doml.doml.infrastructure.VirtualMachine semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Constraint:
	 *     (component=[DeployableElement|ID] node=[InfrastructureElement|ID])
	 */
	protected void sequence_Deployment(ISerializationContext context, Deployment semanticObject) {
		// Both references are mandatory. A reference that the transient-value service would not
		// serialize is reported as a missing value. The feeder still receives whatever the
		// reference holds.
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.DEPLOYMENT__COMPONENT) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.DEPLOYMENT__COMPONENT));
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.DEPLOYMENT__NODE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.DEPLOYMENT__NODE));
		}
		// Feeding component and then node follows the rule's order. Swapping the two accept calls
		// would not match the Deployment rule.
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Passing false to eGet returns the reference without resolving a proxy. Serialization
		// therefore does not load the referenced element just to write its ID.
		feeder.accept(grammarAccess.getDeploymentAccess().getComponentDeployableElementIDTerminalRuleCall_0_0_1(), semanticObject.eGet(CommonsPackage.Literals.DEPLOYMENT__COMPONENT, false));
		// The node reference is fed the same way, without resolving proxies, through its own ID
		// rule call.
		feeder.accept(grammarAccess.getDeploymentAccess().getNodeInfrastructureElementIDTerminalRuleCall_2_0_1(), semanticObject.eGet(CommonsPackage.Literals.DEPLOYMENT__NODE, false));
		feeder.finish();
	}
	
	
	/**
	 * EnumeratedRequirement, RangedRequirement and Requirement each pair the PartOfRequirement
	 * rule with their own requirement rule. All three are ordered by the generic sequencer.
	 */
	protected void sequence_EnumeratedRequirement_PartOfRequirement(ISerializationContext context, EnumeratedRequirement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Location is matched against its own rule alone and is ordered by the generic sequencer.
	 */
	protected void sequence_Location(ISerializationContext context, Location semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * Same checks and order as sequence_CountObjective: property, then kind. Here the values are
	 * matched to the rule calls of the MeasurableObjective rule.
	 */
	protected void sequence_MeasurableObjective(ISerializationContext context, MeasurableObjective semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__PROPERTY) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__PROPERTY));
			if (transientValues.isValueTransient(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__KIND) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, OptimizationPackage.Literals.OPTIMIZATION_OBJECTIVE__KIND));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getMeasurableObjectiveAccess().getPropertySTRINGTerminalRuleCall_0_0(), semanticObject.getProperty());
		feeder.accept(grammarAccess.getMeasurableObjectiveAccess().getKindObjectiveKindParserRuleCall_2_0(), semanticObject.getKind());
		feeder.finish();
	}
	
	
	protected void sequence_NormalRequirement_PartOfRequirement(ISerializationContext context, Requirement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * ObjectiveValue, optimization ID 1, has no hand-written feeding and goes to the generic
	 * sequencer.
	 */
	protected void sequence_ObjectiveValue(ISerializationContext context, ObjectiveValue semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	protected void sequence_PartOfRequirement_RangedRequirement(ISerializationContext context, RangedRequirement semanticObject) {
		genericSequencer.createSequence(context, semanticObject);
	}
	
	
	/**
	 * All four Property variants share the PROPERTY__KEY feature, and each has its own value
	 * feature. This overload checks BPROPERTY__VALUE and feeds the value through the Boolean
	 * parser rule call.
	 */
	protected void sequence_Property(ISerializationContext context, BProperty semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.PROPERTY__KEY) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.PROPERTY__KEY));
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.BPROPERTY__VALUE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.BPROPERTY__VALUE));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		// Key and value must be fed in this order, and each Property variant uses the key and
		// value rule calls of its own grammar alternative.
		feeder.accept(grammarAccess.getPropertyAccess().getKeyIDTerminalRuleCall_1_1_0(), semanticObject.getKey());
		feeder.accept(grammarAccess.getPropertyAccess().getValueBooleanParserRuleCall_1_2_1_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * The float variant checks FPROPERTY__VALUE and writes the value through the FLOAT terminal
	 * rule call.
	 */
	protected void sequence_Property(ISerializationContext context, FProperty semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.PROPERTY__KEY) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.PROPERTY__KEY));
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.FPROPERTY__VALUE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.FPROPERTY__VALUE));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPropertyAccess().getKeyIDTerminalRuleCall_3_1_0(), semanticObject.getKey());
		feeder.accept(grammarAccess.getPropertyAccess().getValueFLOATTerminalRuleCall_3_2_1_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * The integer variant checks IPROPERTY__VALUE and writes the value through the INT terminal
	 * rule call.
	 */
	protected void sequence_Property(ISerializationContext context, IProperty semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.PROPERTY__KEY) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.PROPERTY__KEY));
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.IPROPERTY__VALUE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.IPROPERTY__VALUE));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPropertyAccess().getKeyIDTerminalRuleCall_2_1_0(), semanticObject.getKey());
		feeder.accept(grammarAccess.getPropertyAccess().getValueINTTerminalRuleCall_2_2_1_0(), semanticObject.getValue());
		feeder.finish();
	}
	
	
	/**
	 * The string variant checks SPROPERTY__VALUE and writes the value through the STRING terminal
	 * rule call. Commons ID 3 dispatches here.
	 */
	protected void sequence_Property(ISerializationContext context, SProperty semanticObject) {
		if (errorAcceptor != null) {
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.PROPERTY__KEY) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.PROPERTY__KEY));
			if (transientValues.isValueTransient(semanticObject, CommonsPackage.Literals.SPROPERTY__VALUE) == ITransientValueService.ValueTransient.YES)
				errorAcceptor.accept(diagnosticProvider.createFeatureValueMissing(semanticObject, CommonsPackage.Literals.SPROPERTY__VALUE));
		}
		SequenceFeeder feeder = createSequencerFeeder(context, semanticObject);
		feeder.accept(grammarAccess.getPropertyAccess().getKeyIDTerminalRuleCall_0_1_0(), semanticObject.getKey());
		feeder.accept(grammarAccess.getPropertyAccess().getValueSTRINGTerminalRuleCall_0_2_1_0(), semanticObject.getValue());
		feeder.finish();
	}
	
}
