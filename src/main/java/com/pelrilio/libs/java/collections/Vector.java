package com.pelrilio.libs.java.collections;

/**
 * This class represents a vector of elements/objects.
 * 
 */
public class Vector {
	/**
	 * Singly linked node. All list operations recurse from the first node, so the depth grows with
	 * the length.
	 */
	private class VectorObject {
		private VectorObject next = null;
		private final Object content;
		
		public VectorObject(final Object ob) {
			content = ob;
		}
		
		
		public VectorObject getNext() {
			return next;
		}
		
		
		/**
		 * This methode returns the value.
		 * 
		 * @return the content.
		 */
		public Object getValue() {
			return content;
		}
		
		/**
		 * This methode adds an object to the vector.
		 * 
		 * @param ob the content.
		 */
		public void addElement(final Object ob) {
			if(!ob.equals(content)) {
				if(next == null) {
					next = new VectorObject(ob);
				} else {
					next.addElement(ob);
				}
			}
		}
		
		/**
		 * This methode removes an object from the vector.
		 * 
		 * @param ob the content.
		 */
		public void remove(final Object ob) {
			if(next != null) {
				if(next.getValue().equals(ob)) {
					next = next.getNext();
				} else {
					next.remove(ob);
				}
			}
		}
	}
	
	private VectorObject first = null;
	/**
	 * This is the single shared cursor, and add and remove move it back to first. Changing the
	 * vector during iteration therefore restarts it.
	 */
	private VectorObject currend = null;
	
	
	/**
	 * Creates an empty vector.
	 */
	public Vector() {
		super();
	}
	
	/**
	 * Creates a vector with the given value as first object.
	 * 
	 * @param ob the first element to add.
	 */
	public Vector(final Object ob) {
		this();
		
		add(ob);
	}
	
	
	/**
	 * Sets the iterator (next) to the first position in the vector.
	 */
	public void resetIterator() {
		currend = first;
	}
	
	
	/**
	 * This methode returns <code>true</code> if there is an element which can be fetched.
	 * 
	 * @return <code>true</code> if there is an element which can be fetched, <code>false</code> otherwise.
	 */
	public boolean hasNext() {
		return currend != null;
	}
	
	/**
	 * This methode returns an element of the vector.
	 * 
	 * @return an element of the vector.
	 */
	public Object next() {
		if(currend != null) {
			final Object value = currend.getValue();
			currend = currend.getNext();
			return value;
		} else {
			return null;
		}
	}
	
	/**
	 * This methode adds an object to the vector.
	 * 
	 * @param ob the content.
	 */
	public void add(final Object ob) {
		if(first == null) {
			first = new VectorObject(ob);
		} else {
			first.addElement(ob);
		}
		
		resetIterator();
	}
		
	/**
	 * This methode removes an object from the vector.
	 * 
	 * @param ob the object to remove.
	 */
	public void remove(final Object ob) {
		// Only the first equal element is removed. Removing from an empty vector does nothing and
		// leaves the cursor unchanged.
		if(first != null) {
			if(first.getValue().equals(ob)) {
				first = first.getNext();
			} else {
				first.remove(ob);
			}
			
			resetIterator();
		}
	}
}
