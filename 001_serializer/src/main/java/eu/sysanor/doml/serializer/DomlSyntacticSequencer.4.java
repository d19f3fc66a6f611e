package eu.sysanor.doml.serializer;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynNavigable;
import org.eclipse.xtext.serializer.sequencer.AbstractSyntacticSequencer;

/**
 * Serializes DOML keyword patterns that the semantic model cannot settle by itself, chiefly empty
 * `{ }` blocks. In each method name, _q marks an optional part, _a zero or more, _p one or more,
 * and _or separates alternatives.
 */
public class DomlSyntacticSequencer extends AbstractSyntacticSequencer {

	/**
	 * An empty `{ }` after a ContainerConfig leaves nothing in the model, so the parsed nodes
	 * decide whether the braces are written again.
	 */
	protected void emit_ContainerConfig___LeftCurlyBracketKeyword_2_0_RightCurlyBracketKeyword_2_2__q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// The body is the same in every method: it passes the matched nodes on. The keywords are
		// therefore written as they appeared in the parsed text, not rebuilt from the model.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Zero or more groups, each an empty `consumes { }` followed by any number of empty `provides
	 * { }` blocks.
	 */
	protected void emit_DBMS___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_DBMS___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Covers the alternatives where `consumes {` blocks are reopened between values, with empty
	 * provides blocks in between. The name is long because every branch of the pattern is spelled
	 * out in it.
	 */
	protected void emit_DBMS___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a___or_____ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a_RightCurlyBracketKeyword_4_2_3__q___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__p_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a___RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__p_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * This is the mirror of the method at 17 with provides and consumes swapped. The two must stay
	 * distinct because the keyword order differs.
	 */
	protected void emit_DBMS___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_DBMS___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_DBMS___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a___or_____ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a_RightCurlyBracketKeyword_4_1_3__q___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__p_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a___RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__p_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * After a provides block closes, any number of empty consumes blocks may follow, then zero or
	 * more `provides {` openings. The method at 45 differs only in needing at least one opening.
	 */
	protected void emit_DBMS___RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_DBMS___RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * This mirrors 41 and 45 with the roles of consumes and provides swapped.
	 */
	protected void emit_DBMS___RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_DBMS___RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Any mix of empty consumes and provides blocks, in any order, including none at all.
	 */
	protected void emit_DBMS_____ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3___or___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3____a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * The FunctionalComponent methods cover the same patterns as the DBMS ones, keyword for
	 * keyword. A change to the provides or consumes syntax has to be carried into both sets.
	 */
	protected void emit_FunctionalComponent___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a___or_____ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a_RightCurlyBracketKeyword_4_2_3__q___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__p_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a___RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__p_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1___RightCurlyBracketKeyword_4_2_3_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a___or_____ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a_RightCurlyBracketKeyword_4_1_3__q___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__p_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a___RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__p_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1___RightCurlyBracketKeyword_4_1_3_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a__a__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___RightCurlyBracketKeyword_4_1_3___ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3__a_ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1__p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent___RightCurlyBracketKeyword_4_2_3___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3__a_ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1__p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	protected void emit_FunctionalComponent_____ConsumesKeyword_4_2_0_LeftCurlyBracketKeyword_4_2_1_RightCurlyBracketKeyword_4_2_3___or___ProvidesKeyword_4_1_0_LeftCurlyBracketKeyword_4_1_1_RightCurlyBracketKeyword_4_1_3____a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * An empty `properties { }` on a DOMLElement holds no values, so only the parsed nodes show
	 * whether it was present.
	 */
	protected void emit_DOMLElement___PropertiesKeyword_1_0_LeftCurlyBracketKeyword_1_1_RightCurlyBracketKeyword_1_3__q(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
}
