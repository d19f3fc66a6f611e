package eu.sysanor.doml.serializer;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynNavigable;
import org.eclipse.xtext.serializer.sequencer.AbstractSyntacticSequencer;

/**
 * Emit methods for the ambiguous keyword transitions of the Model, Optimization, SaaSDBMS,
 * SaaS and Subnet rules; each one simply hands its nodes to the inherited acceptNodes method.
 */
@SuppressWarnings("all")
public class DomlSyntacticSequencer extends AbstractSyntacticSequencer {

	/**
	 * Name suffixes give repetition: __a is zero or more, __p is one or more, __q is optional and
	 * _or_ separates alternatives. The numbers after each keyword are its grammar element
	 * position. Here, any number of empty Concretizations blocks are each followed by any number
	 * of empty Functional_requirements blocks, and the whole pair repeats.
	 */
	protected void emit_Model___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Covers only a run of empty Concretizations blocks, which may be none. Renaming this method
	 * breaks its match with the transition it serves, so names must follow the grammar's element
	 * positions.
	 */
	protected void emit_Model___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Covers alternative paths that close a Concretizations block and reopen another. Runs of
	 * empty Functional_requirements blocks may sit between them. Whichever path applies,
	 * acceptNodes receives the nodes unchanged.
	 */
	protected void emit_Model___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1___RightCurlyBracketKeyword_4_4_4_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1__a___or_____ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1___RightCurlyBracketKeyword_4_4_4_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1__a_RightCurlyBracketKeyword_4_4_4__q___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3__p_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1___RightCurlyBracketKeyword_4_4_4_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1__a___RightCurlyBracketKeyword_4_4_4___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3__p_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1___RightCurlyBracketKeyword_4_4_4_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Mirror of the first Model case with the inner order swapped, so Functional_requirements
	 * blocks come first in each pair.
	 */
	protected void emit_Model___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Model___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Mirror of the long Concretizations case, with the roles of the two block kinds swapped.
	 */
	protected void emit_Model___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1___RightCurlyBracketKeyword_4_5_3_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1__a___or_____Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1___RightCurlyBracketKeyword_4_5_3_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1__a_RightCurlyBracketKeyword_4_5_3__q___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4__p_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1___RightCurlyBracketKeyword_4_5_3_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1__a___RightCurlyBracketKeyword_4_5_3___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4__p_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1___RightCurlyBracketKeyword_4_5_3_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Closes one Concretizations block, skips empty Functional_requirements blocks, then opens
	 * another Concretizations block. The whole step may occur zero times.
	 */
	protected void emit_Model___RightCurlyBracketKeyword_4_4_4___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3__a_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Same transition as the previous method, except that it must occur at least once.
	 */
	protected void emit_Model___RightCurlyBracketKeyword_4_4_4___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3__a_ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1__p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Model___RightCurlyBracketKeyword_4_5_3___ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4__a_Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Either empty block kind may appear, in any order and any number of times, including none.
	 */
	protected void emit_Model_____ConcretizationsKeyword_4_4_0_LeftCurlyBracketKeyword_4_4_1_RightCurlyBracketKeyword_4_4_4___or___Functional_requirementsKeyword_4_5_0_LeftCurlyBracketKeyword_4_5_1_RightCurlyBracketKeyword_4_5_3____a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * The Optimization methods repeat the Model patterns. Nonfunctional_requirements (element 4_2)
	 * and Objectives (element 4_1) take the places of the two Model block kinds.
	 */
	protected void emit_Optimization___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Optimization___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Alternative paths that close and reopen Nonfunctional_requirements blocks, with empty
	 * Objectives blocks allowed between them.
	 */
	protected void emit_Optimization___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a___or_____Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a_RightCurlyBracketKeyword_4_2_3__q___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__p_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a___RightCurlyBracketKeyword_4_2_3___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__p_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Optimization___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Optimization___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Optimization___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a___or_____ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a_RightCurlyBracketKeyword_4_1_3__q___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__p_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a___RightCurlyBracketKeyword_4_1_3___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__p_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Closes an Objectives block and opens the next one, with empty Nonfunctional_requirements
	 * blocks in between.
	 */
	protected void emit_Optimization___RightCurlyBracketKeyword_4_1_3___Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a_ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Optimization___RightCurlyBracketKeyword_4_2_3___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a_Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Optimization_____Nonfunctional_requirementsKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3___or___ObjectivesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3____a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * A single empty Provides block that may be left out. SaaS below uses the same element
	 * positions for its own rule.
	 */
	protected void emit_SaaSDBMS___ProvidesKeyword_4_0_LeftCurlyBracketKeyword_4_1_RightCurlyBracketKeyword_4_3__q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_SaaS___ProvidesKeyword_4_0_LeftCurlyBracketKeyword_4_1_RightCurlyBracketKeyword_4_3__q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Any number of empty Connections blocks in a Subnet, including none.
	 */
	protected void emit_Subnet___ConnectionsKeyword_4_0_0_LeftCurlyBracketKeyword_4_0_1_RightCurlyBracketKeyword_4_0_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_Subnet___RightCurlyBracketKeyword_4_0_3_ConnectionsKeyword_4_0_0_LeftCurlyBracketKeyword_4_0_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Closes one Connections block and opens the next, at least once. The previous method allows
	 * zero occurrences.
	 */
	protected void emit_Subnet___RightCurlyBracketKeyword_4_0_3_ConnectionsKeyword_4_0_0_LeftCurlyBracketKeyword_4_0_1__p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
}
