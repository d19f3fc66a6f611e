/*
 * Guice configuration for the DOML language runtime that adds serializer bindings to the inherited
 * ones.
 */
package eu.sysanor.doml;

import eu.sysanor.doml.serializer.DomlSemanticSequencer;
import eu.sysanor.doml.serializer.DomlSyntacticSequencer;

import org.eclipse.xtext.serializer.ISerializer;
import org.eclipse.xtext.serializer.impl.Serializer;
import org.eclipse.xtext.serializer.sequencer.ISemanticSequencer;
import org.eclipse.xtext.serializer.sequencer.ISyntacticSequencer;

/**
 * Binds the serializer in src/main/java: the generator leaves the serializer fragment out.
 */
public class DomlRuntimeModule extends AbstractDomlRuntimeModule {

	/**
	 * Xtext's module reads each bind method's return type as the implementation of the interface
	 * in the method's name. Here it supplies the semantic sequencer, the syntactic sequencer and
	 * the default Serializer.
	 */
	public Class<? extends ISemanticSequencer> bindISemanticSequencer() {
		return DomlSemanticSequencer.class;
	}

	public Class<? extends ISyntacticSequencer> bindISyntacticSequencer() {
		return DomlSyntacticSequencer.class;
	}

	public Class<? extends ISerializer> bindISerializer() {
		return Serializer.class;
	}
}
