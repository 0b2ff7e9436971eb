/*
 * A WizardFlow is itself a node that walks a graph of WizardNodes, recording each move on a back
 * stack so goBack can undo it, and tracking which titled entry points have been reached. When the
 * current node is another WizardFlow, navigation goes to that nested flow first, and most index
 * queries add this flow's currentEntryIndex plus one to the nested result. This lets nested flows
 * appear as one flat list of entry points. Subflows entered through next are remembered so that
 * reset can rewind them as well.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.wizard;

import java.util.ArrayList;
import java.util.Stack;

public class WizardFlow extends WizardNode {
	
	private WizardNode start;
	private WizardNode current;
	
	/**
	 * backStack and entryIndexStack are always pushed and popped together, so each saved node
	 * keeps the entry index it had; a null node on backStack is a reset marker that goBack stops
	 * at.
	 */
	private Stack<WizardNode> backStack;
	private Stack<Integer> entryIndexStack;
	
	/**
	 * progress is the index of the furthest entry point reached in order, or -1 before the first;
	 * freezePoint is an entry index, or -1 when not frozen.
	 */
	private int progress;
	private int freezePoint;
	private ArrayList<EntryPoint> entryPoints;
	private int currentEntryIndex;

	private ArrayList<WizardFlow> dirtySubflows;
	
	public WizardFlow(WizardNode stVal) {
		super(null);
		
		start = stVal;
		current = start;
		progress = -1;
		currentEntryIndex = -1;
		freezePoint = -1;
		backStack = new Stack<WizardNode>();
		entryIndexStack = new Stack<Integer>();
		dirtySubflows = new ArrayList<WizardFlow>();
	}

	/**
	 * Saves the current node and entry index, then moves to newNode. progress only advances when
	 * newNode is exactly the next entry point, so jumping ahead does not count. currentEntryIndex
	 * changes only if newNode is an entry point, taking the last matching index; otherwise it
	 * keeps its old value.
	 */
	private void pushStack(WizardNode newNode) {
		entryIndexStack.push(currentEntryIndex);
		backStack.push(current);
		
		current = newNode;

		if (entryPoints != null && entryPoints.size() != 0) {
			if (progress != entryPoints.size() - 1) {
				if (current == entryPoints.get(progress + 1).getEntryPoint()) {
					progress++;
				}
			}

			for (int q = 0; q < entryPoints.size(); q++) {
				if (entryPoints.get(q).getEntryPoint() == current) {
					currentEntryIndex = q;
				}
			}
		}
	}
	
	/**
	 * Entry points are indexed in call order; adding the current node, for example the start node
	 * as the first entry, sets progress and currentEntryIndex to its index, here 0.
	 */
	public void addEntryPoint(int title, WizardNode newEp) {
		if (entryPoints == null) {
			entryPoints = new ArrayList<EntryPoint>();
		}
		
		EntryPoint entryResult = new EntryPoint(title, newEp);
		entryPoints.add(entryResult);
		
		if (newEp == current) {
			progress = entryPoints.size() - 1;
			currentEntryIndex = progress;
		}
	}

	public void freezeProgress(boolean freeze) {
	    if (current.getClass() == WizardFlow.class) {
	        ((WizardFlow)current).freezeProgress(freeze);
            // This level keeps a freeze point only when the nested flow recorded none, so
            // getFreezePt reports the level that actually froze.
            freezePoint = (((WizardFlow)current).getFreezePt() == -1 && freeze) ? currentEntryIndex : -1;
        }
        else {
	        freezePoint = freeze ? currentEntryIndex : -1;
        }
	}

	public int getBackStackSize() {
		return backStack.size();
	}
	
	@Override
	public WizardView getContent() {
		return current.getContent();
	}
	
	/**
	 * Example: with currentEntryIndex 1 and a nested flow at its entry 2, the flat index is 1 + 2
	 * + 1 = 4, because the nested entries are listed right after entry 1.
	 */
	public int getCurrEp() {
		if (current.getClass() == WizardFlow.class) {
			return currentEntryIndex + ((WizardFlow)current).getCurrEp() + 1;
		}
		else {
			return currentEntryIndex;
		}
	}

	public ArrayList<EntryPoint> getEntryPoints() {
		// Splices the nested flow's entry points into this flow's list: in front when
		// currentEntryIndex is negative, at the end when it equals the list size, otherwise just
		// after currentEntryIndex.
		if (current.getClass() == WizardFlow.class &&
				((WizardFlow) current).getEntryPoints() != null &&
				((WizardFlow) current).getEntryPoints().size() > 0) {
			ArrayList<EntryPoint> combined = new ArrayList<EntryPoint>();
			if (currentEntryIndex < 0) {
				combined.addAll(((WizardFlow)current).getEntryPoints());
				if (entryPoints != null && entryPoints.size() > 0) {
					combined.addAll(entryPoints);
				}
			}
			else if (currentEntryIndex == entryPoints.size()) {
				if (entryPoints != null && entryPoints.size() > 0) {
					combined.addAll(entryPoints);
				}
				combined.addAll(((WizardFlow)current).getEntryPoints());
			}
			else {
				if (entryPoints != null && entryPoints.size() > 0) {
					// Example: with entries A, B, C, currentEntryIndex 1 and nested entries X, Y,
					// the result is A, B, X, Y, C.
					combined.addAll(entryPoints.subList(0, currentEntryIndex + 1));
				}

				combined.addAll(((WizardFlow)current).getEntryPoints());

				if (entryPoints != null && entryPoints.size() > 0) {
					combined.addAll(entryPoints.subList(currentEntryIndex + 1, entryPoints.size()));
				}
			}
			
			return combined;
		}
		else {
			return entryPoints;
		}
	}

	public int getFreezePt() {
	    if (current.getClass() == WizardFlow.class && ((WizardFlow)current).getFreezePt() != -1) {
            return ((WizardFlow)current).getFreezePt() + currentEntryIndex + 1;
        }
        else {
            return freezePoint;
        }
    }
	
	public int getProgress() {
		// Until the nested flow reaches its last entry point, progress is counted from the current
		// entry index into it; after that, this flow's own progress plus the nested progress is
		// used.
		if (current.getClass() == WizardFlow.class &&
				((WizardFlow) current).getEntryPoints() != null &&
				((WizardFlow) current).getEntryPoints().size() - 1 != ((WizardFlow) current).getProgress()) {
			return currentEntryIndex + ((WizardFlow)current).getProgress() + 1;
		}
		else if (current.getClass() == WizardFlow.class) {
			return progress + ((WizardFlow)current).getProgress() + 1;
		}
		else {
			return progress;
		}
	}

	public boolean goBack() {
		if (current.getClass() == WizardFlow.class && ((WizardFlow)current).goBack()) {
			return true;
		}
		else if (backStack.size() == 0) {
			return false;
		}
		else {
			WizardNode popNode = backStack.pop();
			int popIndex = entryIndexStack.pop();
			// The null marker comes from goToStart(true). The node that was current before the
			// reset is restored, and false is returned so callers see the boundary.
			if (popNode == null) {
				if (backStack.size() > 0) {
					current = backStack.pop();
					currentEntryIndex = entryIndexStack.pop();
				}
				return false;
			}
			else {
				current = popNode;
				currentEntryIndex = popIndex;
				return true;
			}
		}
	}
	
	public boolean goToEntryPoint(int offset) {
		ArrayList<EntryPoint> eps = getEntryPoints();
		if (eps != null && eps.size() >= offset + 1) {
			EntryPoint ep = eps.get(offset);
			// contains relies on EntryPoint.equals, so a match means the target belongs to this
			// flow. Otherwise the offset is rebased into the nested flow by subtracting
			// currentEntryIndex + 1.
			if (entryPoints != null && entryPoints.contains(ep)) {
				if (ep.getEntryPoint().getClass() == WizardFlow.class) {
					((WizardFlow) ep.getEntryPoint()).goToStart(true);
				}
				
				if (ep.getEntryPoint() != current) {
					pushStack(ep.getEntryPoint());
				}
			}
			else {
				((WizardFlow) current).goToEntryPoint(offset - currentEntryIndex - 1);
			}
			
			return true;
		}
		else {
			return false;
		}
	}
	
	public void goToStart(boolean canReset) {
		if (current != start) {
			if (canReset) {
				// While the marker is pushed, current is briefly null until start is pushed on the
				// next line.
				pushStack(null);
			}
			
			pushStack(start);
			
			// This replaces the index pushStack chose; it is 0 only if start is the first entry
			// point.
			if (entryPoints != null && entryPoints.get(0).getEntryPoint() == start) {
				currentEntryIndex = 0;
			}
			else {
				currentEntryIndex = -1;
			}
		}
		
		if (current.getClass() == WizardFlow.class) {
			((WizardFlow)current).goToStart(canReset);
		}
	}

	public boolean next() {
		if (current.getClass() == WizardFlow.class && ((WizardFlow) current).next()) {
			return true;
		}
		else {
			WizardNode newCurr = current.getNext();
			if (newCurr == null) {
				return false;
			}
			else {
				// A subflow is only recorded as dirty the first time it is entered; on later
				// entries it is rewound to its start with a reset marker.
				if (newCurr.getClass() == WizardFlow.class && !dirtySubflows.contains(newCurr)) {
					dirtySubflows.add((WizardFlow)newCurr);
				}
                else if (newCurr.getClass() == WizardFlow.class) {
				    ((WizardFlow)newCurr).goToStart(true);
                }
				
				pushStack(newCurr);
				
				return true;
			}
		}
	}

	public void reset() {
		boolean boundsReached = false;
		
		// Unwinds the whole back stack, resetting nested flows at each step, until goBack fails
		// with the back stack empty.
		while (!boundsReached) {
			if (current.getClass() == WizardFlow.class) {
				((WizardFlow)current).reset();
			}

            // goBack also returns false at a reset marker while entries remain, so the size check
            // keeps the loop going until the stack is empty.
            boundsReached = !goBack() && backStack.size() == 0;
		}
		
		if (entryPoints != null && entryPoints.size() > 0 && entryPoints.get(0).getEntryPoint() == current) {
			progress = 0;
			currentEntryIndex = 0;
		}
		else {
			progress = -1;
			currentEntryIndex = -1;
		}

        // When the current node is a nested flow, this also clears that flow's freeze.
        freezeProgress(false);

        // Subflows visited earlier are reset as well, because after unwinding they need not be the
        // current node.
        for (WizardFlow flow : dirtySubflows) {
		    flow.reset();
        }

		dirtySubflows.clear();
	}

	public static class EntryPoint {
		int title;
		WizardNode entryPoint;
		
		public EntryPoint(int iTitle, WizardNode newEntry) {
			title = iTitle;
			entryPoint = newEntry;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj.getClass() != EntryPoint.class) {
				return false;
			}

			EntryPoint eq = ((EntryPoint)obj);

			// The node is compared by identity, and the contains check in goToEntryPoint depends
			// on this.
			return eq.getTitle() == title && eq.getEntryPoint() == entryPoint;
		}
		
		public WizardNode getEntryPoint() {
			return entryPoint;
		}
		
		public int getTitle() {
			return title;
		}
	}
}
