package eu.sysanor.testing;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Event;

/**
 * Answers the blocking dialogs a job opens, the way a user would: each modal SWT dialog (and each
 * Swing dialog) that opens takes the next queued answer, and its title and texts are recorded.
 */
public final class Dialogs {

	/** An answer: the text typed into the dialog's first text field (or null), and the button pressed. */
	private record Answer(String input, String button) {
	}

	/**
	 * Static state shared by all tests; answer() resets the queue and SEEN but not HANDLED.
	 */
	private static final Deque<Answer> ANSWERS = new ArrayDeque<>();
	/**
	 * Never cleared: a shell that has been answered once is skipped from then on.
	 */
	private static final Set<Object> HANDLED = new HashSet<>();
	/** "title: texts" of every dialog answered since the last {@link #answer}. */
	public static final List<String> SEEN = new ArrayList<>();

	private Dialogs() {
	}

	/** Queues answers: pairs of (typed input or null, button label), in the order the dialogs open. */
	public static void answer(String... inputAndButton) {
		ANSWERS.clear();
		SEEN.clear();
		// Arguments come in pairs; an odd count throws on the last, unpaired element.
		for (int i = 0; i < inputAndButton.length; i += 2) {
			ANSWERS.add(new Answer(inputAndButton[i], inputAndButton[i + 1]));
		}
		// Must be called on the UI thread, because Display.getCurrent() is null anywhere else.
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				// Scheduled first: pressing a button may open the next dialog before poll returns.
				if (!ANSWERS.isEmpty()) {
					display.timerExec(100, this);
				}
				poll(display);
			}
		});
	}

	/** Whether every queued answer was taken. */
	public static boolean allAnswered() {
		return ANSWERS.isEmpty();
	}

	/** All recorded dialog texts in one string. */
	public static String seen() {
		return String.join("\n", SEEN);
	}

	private static void poll(Display display) {
		for (Shell shell : display.getShells()) {
			// Only visible, modal shells not yet handled are answered; progress dialogs are left
			// to close by themselves.
			if (shell.isDisposed() || !shell.isVisible() || HANDLED.contains(shell) || (shell.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL)) == 0
					|| "Progress Information".equals(shell.getText())) {
				continue;
			}
			// An answer is used up only when a qualifying shell is found.
			Answer answer = ANSWERS.poll();
			if (answer == null) {
				return;
			}
			HANDLED.add(shell);
			List<Control> controls = new ArrayList<>();
			collect(shell, controls);
			StringBuilder texts = new StringBuilder(shell.getText()).append(':');
			for (Control c : controls) {
				// Only non-empty labels are recorded, as "title: text text".
				if (c instanceof Label && ((Label) c).getText().length() > 0) {
					texts.append(' ').append(((Label) c).getText());
				}
			}
			SEEN.add(texts.toString());
			for (Control c : controls) {
				// The input goes to the first editable Text, Tree or Combo in tree order; a Combo
				// without that item is passed over.
				if (answer.input() != null && c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0) {
					((Text) c).setText(answer.input());
					break;
				}
				if (answer.input() != null && c instanceof Tree) {
					select((Tree) c, answer.input());
					break;
				}
				if (answer.input() != null && c instanceof Combo && ((Combo) c).indexOf(answer.input()) >= 0) {
					((Combo) c).select(((Combo) c).indexOf(answer.input()));
					c.notifyListeners(SWT.Modify, null);
					break;
				}
			}
			for (Control c : controls) {
				// If no button has the label, nothing is pressed, but the answer is still used up.
				if (c instanceof Button && answer.button().equals(((Button) c).getText().replace("&", ""))) {
					c.notifyListeners(SWT.Selection, null);
					break;
				}
			}
			// At most one dialog is answered per poll; the next waits for the following timer
			// tick.
			return;
		}
	}

	/** Selects the item at a "/"-separated path of item texts in a (JFace) tree, expanding on the way. */
	private static void select(Tree tree, String path) {
		TreeItem[] items = tree.getItems();
		TreeItem found = null;
		// A leading "/" is dropped, so "a/b" and "/a/b" select the same item.
		for (String segment : path.replaceFirst("^/", "").split("/")) {
			if (found != null) {
				Event expand = new Event();
				expand.item = found;
				// The Expand event goes first, so a JFace viewer that creates children on
				// expansion has them before they are read.
				tree.notifyListeners(SWT.Expand, expand);
				found.setExpanded(true);
				items = found.getItems();
			}
			found = null;
			// Among items with the same text, the last one wins.
			for (TreeItem item : items) {
				if (item.getText().equals(segment)) {
					found = item;
				}
			}
			if (found == null) {
				// If any segment does not match, the selection is left unchanged.
				return;
			}
		}
		tree.setSelection(found);
		Event selection = new Event();
		selection.item = found;
		// setSelection fires no event, so Selection is sent explicitly.
		tree.notifyListeners(SWT.Selection, selection);
	}

	private static void collect(Control control, List<Control> into) {
		into.add(control);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, into);
			}
		}
	}

	/**
	 * Answers the Swing input prompts (JOptionPane) that open next, in order, from a thread of its
	 * own, since a Swing prompt blocks the UI thread: each input is typed and OK pressed, null
	 * presses Cancel. The prompts' titles and messages are recorded too.
	 */
	public static void answerSwing(String... inputs) {
		Thread t = new Thread(() -> {
			Set<Object> done = new HashSet<>();
			for (String input : inputs) {
				// Each prompt is waited for up to 20 seconds.
				long until = System.currentTimeMillis() + 20000;
				javax.swing.JOptionPane pane = null;
				while (pane == null && System.currentTimeMillis() < until) {
					for (java.awt.Window w : java.awt.Window.getWindows()) {
						if (w.isShowing() && w instanceof javax.swing.JDialog && !done.contains(w)
								&& ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane) {
							done.add(w);
							pane = (javax.swing.JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
							// SEEN is a plain ArrayList also written from the UI thread.
							synchronized (SEEN) {
								SEEN.add(((javax.swing.JDialog) w).getTitle() + ": " + pane.getMessage());
							}
						}
					}
					sleep();
				}
				javax.swing.JOptionPane found = pane;
				// The pane is changed on the Swing event thread.
				javax.swing.SwingUtilities.invokeLater(() -> {
					if (input != null) {
						found.setInputValue(input);
					}
					// Setting the value closes the prompt: OK with the input, Cancel for null.
					found.setValue(input != null ? javax.swing.JOptionPane.OK_OPTION : javax.swing.JOptionPane.CANCEL_OPTION);
				});
				sleep();
			}
		});
		// A daemon thread cannot keep the JVM alive once the tests end.
		t.setDaemon(true);
		t.start();
	}

	private static void sleep() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs a command handler as the workbench runs it: with the selection in the evaluation context. */
	public static Object execute(IHandler handler, Object selected) throws Exception {
		// The selection is both the default variable and the "selection" variable, which handlers
		// read.
		EvaluationContext context = new EvaluationContext(null, selected);
		context.addVariable("selection", new StructuredSelection(selected));
		return handler.execute(new ExecutionEvent(null, Map.of(), null, context));
	}
}
