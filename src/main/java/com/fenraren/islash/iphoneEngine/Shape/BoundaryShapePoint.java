/*
 * Holds one mutable vertex: float coordinates, an int type and a number. It is read from a flat
 * int array of x, y, type triples, where the number is set to the triple's index.
 */
package com.fenraren.islash.iphoneEngine.Shape;

public class BoundaryShapePoint {

	public float x;
	public float y;
	public int type;
	public int number;

	public BoundaryShapePoint(float x,float y, int type, int number) {
		this.x= x;
		this.y= y;
		this.type = type;
		this.number = number;
	}
	
	public BoundaryShapePoint(float x,float y) {
		this(x,y,0,0);
	}
	
	public BoundaryShapePoint() {
	}

	public void loadFromIndex(int index,int[] shapePoints) {
		this.x = shapePoints[index*3+0];
		this.y = shapePoints[index*3+1];
		this.type = shapePoints[index*3+2];
		this.number = index;
	}

	public void setValuesFromIndex(int i, int[] points) {
		x = points[i*3+0];
		y = points[i*3+1];
		number = i;
		type = points[i*3+2];
	}

	/**
	 * Integer division drops any incomplete trailing triple, as in 7 ints giving 2.
	 */
	public static int getLength(int[] points) {
		return points.length/3;
	}
	public BoundaryShapePoint copy() {
		return new BoundaryShapePoint(this.x, this.y, this.type, this.number);
	}
	@Override
	public String toString() {
		return "["+x+","+y+","+type+"]";
	}

	
	
}
