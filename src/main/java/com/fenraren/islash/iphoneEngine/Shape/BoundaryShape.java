/*
 * Models a polygon as an ordered array of BoundaryShapePoint vertices, where edge i runs from
 * vertex i to vertex (i+1) mod n, so the last vertex closes the shape. Each constructor copies the
 * input vertices, renumbers them by position and records the starting area for
 * getRemainingAreaPercentage. getIntersectionsBetween finds where a segment crosses the edges, and
 * getSlices uses two crossings, whose numbers name the vertex each follows, to split the outline
 * into two vertex lists.
 */
package com.fenraren.islash.iphoneEngine.Shape;

import com.fenraren.islash.iphoneEngine.CGPoint;
import com.fenraren.islash.iphoneEngine.Geometry;
import com.fenraren.islash.iphoneEngine.IntersectionPoint;
import com.fenraren.islash.iphoneEngine.MathUtility;
import com.fenraren.islash.iphoneEngine.Vector;

import java.util.ArrayList;

public class BoundaryShape {

	public BoundaryShapePoint[] shapePoints;
	
	public BoundaryShape(ArrayList<BoundaryShapePoint> vertex) {
		this.shapePoints = new BoundaryShapePoint[vertex.size()];
		for(int i=0;i<shapePoints.length;i++) 
		{
			BoundaryShapePoint sp = new BoundaryShapePoint();
			sp.x = vertex.get(i).x;
			sp.y = vertex.get(i).y;
			sp.type = vertex.get(i).type;
			sp.number = i;
			shapePoints[i]=sp;
		}
		originalArea = Geometry.shapeArea(shapePoints);
	}

	public BoundaryShape(int[] vertex) {
		// Reads one x, y, type triple per vertex, so one or two trailing ints that do not complete
		// a triple are ignored.
		shapePoints = new BoundaryShapePoint[vertex.length/3];
		for(int i = 0 ; i < shapePoints.length ; i++) {
			BoundaryShapePoint sp = new BoundaryShapePoint();
			sp.loadFromIndex(i,vertex);
			sp.number = i;
			shapePoints[i] = sp;
		}
		originalArea = Geometry.shapeArea(shapePoints);
	}

	public BoundaryShape(BoundaryShapePoint[] vertex) {
		shapePoints = new BoundaryShapePoint[vertex.length];
		for(int i = 0 ; i < shapePoints.length ; i++) 
		{
			BoundaryShapePoint sp = new BoundaryShapePoint();
			sp.x = vertex[i].x;
			sp.y = vertex[i].y;
			sp.type = vertex[i].type;
			sp.number = i;
			shapePoints[i] = sp;
		}
		originalArea = Geometry.shapeArea(shapePoints);
	}

	public void resetNumbers() {
		for(int i=0;i<shapePoints.length;i++ ){
			shapePoints[i].number = i;
		}
	}

	/**
	 * Writes the same triple layout the int[] constructor reads; index 2 fills polygon[6] to
	 * polygon[8].
	 */
	void setVertexElement(int index, int x, int y, int wall, int[] polygon) {
		int i = index*3;
		polygon[i] = x;
		polygon[i+1] = y;
		polygon[i+2] = wall;
	}

	float originalArea=0;

	/**
	 * Current area over the area at construction, times 100: 40 left of 160 gives 25.
	 */
	public float getRemainingAreaPercentage() {
		return (Geometry.shapeArea(shapePoints) / originalArea)*100f;
	}
	/**
	 * Keeps the list's own objects without renumbering them and leaves originalArea unchanged;
	 * resetNumbers realigns the numbers with the new indices.
	 */
	public void loadPointsFromArrayList(ArrayList<BoundaryShapePoint> al){
		shapePoints = new BoundaryShapePoint[al.size()];
		for(int i = 0 ; i < shapePoints.length ; i++) {
			shapePoints[i] = al.get(i);
		}
	}


	/**
	 * Even-odd test on coordinates truncated to int: each edge whose x-range straddles xt with the
	 * point below its line flips the result. Starting from the last vertex makes the first edge
	 * the closing one.
	 */
	public boolean isInsidePoly(int xt, int yt) {		
		boolean inside = false;
		int npoints = shapePoints.length;
		if(npoints < 3)return false;
		int xold = (int)shapePoints[npoints-1].x;
		int yold = (int)shapePoints[npoints-1].y;
		int xnew,ynew;
		int x1,y1;
		int x2,y2;

		for(int i = 0 ; i < npoints ; i++) {
			xnew = (int)shapePoints[i].x;
			ynew = (int)shapePoints[i].y;

			if(xnew > xold) {
				x1=xold;
				x2=xnew;
				y1=yold;
				y2=ynew;
			}
			else {
				x1=xnew;
				x2=xold;
				y1=ynew;
				y2=yold;
			}
			// The half-open x test counts a shared vertex once and never picks a vertical edge,
			// and the long casts keep the products from overflowing. For square
			// (0,0),(10,0),(10,10),(0,10) and point (5,5), only the top edge passes (-50 < 0), so
			// it flips once to inside.
			if((xnew < xt) == (xt <= xold) && ((long)yt-y1)*(x2-x1) < ((long)y2-y1)*(xt-x1)) {
				if(inside)inside = false;
				else inside = true;
			}
			xold= xnew;
			yold = ynew;
		}
		return inside;
	}

	/**
	 * Checks every edge, including the closing one, and returns the crossings nearest-first from
	 * point1; an empty shape gives an empty list.
	 */
	public ArrayList<IntersectionPoint> getIntersectionsBetween(
			CGPoint point1,
			CGPoint point2) {

		ArrayList<IntersectionPoint> intersections = new ArrayList<IntersectionPoint>();
		ArrayList<Float> distances = new ArrayList<Float>();

		int pointCount = shapePoints.length;
		for(int i = 0; i < pointCount; i++) {
			BoundaryShapePoint shapePoint = shapePoints[i];
			BoundaryShapePoint nextShapePoint = shapePoints[(i + 1) % pointCount];

			IntersectionPoint intersectionPoint =
					Geometry.segmentsIntersection(point1, point2, shapePoint, nextShapePoint);

			if (!intersectionPoint.isEmpty()) {
				// distances stays parallel to intersections, and a tie is placed ahead of the
				// existing equal entry.
				float distance = Geometry.distanceSquared(point1, new CGPoint(intersectionPoint.x, intersectionPoint.y));

				// find the new index for the intersection
				int a = 0;
				while(a < intersections.size() && distance > distances.get(a)) a++;

				// add the intersection to our list
				distances.add(a, distance);
				intersections.add(a, intersectionPoint);
			}
		}
		return intersections;
	}

	public boolean pointIsInside(CGPoint point) {
		return Geometry.pointInPolygon(point, shapePoints);
	}

	int getRealPointNumberWithOwnerX(float pointX,float pointY) {
		for(int i=0;i<shapePoints.length;i++) {
			BoundaryShapePoint tPoint = shapePoints[i];
			if(tPoint.x==pointX && tPoint.y==pointY) {
				return tPoint.number;
			}
		}
		return -1;
	}

	public Object[] getSlices(IntersectionPoint point1, IntersectionPoint point2) {
		// Only when both ox and oy are non-zero is the number replaced by the number of the vertex
		// at that exact position; a miss gives -1 and a null result.
		if(point1.ox!=0 && point1.oy!=0) point1.number = getRealPointNumberWithOwnerX(point1.ox, point1.oy);
		if(point2.ox!=0 && point2.oy!=0) point2.number = getRealPointNumberWithOwnerX(point2.ox, point2.oy);
		if(point1.number==-1 || point2.number==-1) return null;

		ArrayList<BoundaryShapePoint> slice1 = new ArrayList<BoundaryShapePoint>();
		ArrayList<BoundaryShapePoint> slice2 = new ArrayList<BoundaryShapePoint>();

		IntersectionPoint startPoint = point1.number<point2.number? point1 : point2;
		IntersectionPoint endPoint = point1.number>point2.number? point1 : point2;


		int count = 0;
		int i = 0;
		// slice1 keeps vertices 0 to start, adds both crossings, then jumps i to the end vertex so
		// the loop resumes after it; with four vertices, start 1 and end 3, it is v0, v1, S, E.
		for(i=0;i<shapePoints.length;i++) {
			BoundaryShapePoint tPoint = shapePoints[i].copy();
			tPoint.number = count;
			slice1.add(tPoint);
			
			if(startPoint.number==i) {
				BoundaryShapePoint tStartPoint1 = new BoundaryShapePoint(Math.round(startPoint.x),Math.round(startPoint.y),0,++count);
				slice1.add(tStartPoint1);
				count++;
				BoundaryShapePoint tEndPoint1 = new BoundaryShapePoint(Math.round(endPoint.x),Math.round(endPoint.y),endPoint.type,count);
				slice1.add(tEndPoint1);
				i = endPoint.number;
			}
			count++;
		}



		count=0;
		
		// slice2 takes the other side: S, vertices start+1 to end, then E, so the same example
		// gives S, v2, v3, E.
		BoundaryShapePoint tStartPoint2 = new BoundaryShapePoint(Math.round(startPoint.x),Math.round(startPoint.y),startPoint.type,count++);
		slice2.add(tStartPoint2);
		
		for(i=startPoint.number+1;i<shapePoints.length;i++){ 
			BoundaryShapePoint tPoint = shapePoints[i].copy();
			tPoint.number = count;
			slice2.add(tPoint);
			if(endPoint.number== i) {
				BoundaryShapePoint tEndPoint2 = new BoundaryShapePoint(Math.round(endPoint.x),Math.round(endPoint.y),0,count++);
				slice2.add(tEndPoint2);
				break;
			}
			count++;
		}


		return new Object[]{slice1,slice2};
	}
	/**
	 * Every call overwrites and returns this same shared Vector, so the caller must read it before
	 * the next call on any BoundaryShape.
	 */
	static CGPoint fastCGPointforGetEdgeStarIntersection = new CGPoint();
	static Vector fastIntesectionVectorforGetEdgeStarIntersection=new Vector();
	/**
	 * For each edge it uses the nearest point to the center when that point lies within the edge's
	 * x and y ranges, otherwise the edge's first vertex. The closest candidate strictly inside the
	 * radius wins, and the first candidate is admitted through isEmpty. An empty Vector means none
	 * qualified.
	 */
	public Vector getEdgeStarIntersection(float position_x,float position_y,float radius)
	{
		fastCGPointforGetEdgeStarIntersection.x=position_x;
		fastCGPointforGetEdgeStarIntersection.y=position_y;
		CGPoint position=fastCGPointforGetEdgeStarIntersection;
		float disSquared = 0;
		float r2=radius*radius;
		fastIntesectionVectorforGetEdgeStarIntersection.setEmpty();
		Vector intersectionVector= fastIntesectionVectorforGetEdgeStarIntersection;
		int pointCount = shapePoints.length; 

		for(int i = 0; i < pointCount; i++) {
			BoundaryShapePoint shapePoint = shapePoints[i];
			BoundaryShapePoint nextShapePoint = shapePoints[(i + 1) % pointCount]; 


			CGPoint nearPoint=Geometry.nearestPoint(shapePoint.x,shapePoint.y,nextShapePoint.x,nextShapePoint.y,position.x,position.y);
			if( MathUtility.between3f(nearPoint.x, shapePoint.x, nextShapePoint.x) && MathUtility.between3f(nearPoint.y, shapePoint.y, nextShapePoint.y))
			{	
				float disSquared1=Geometry.distanceSquared(position,nearPoint);
				if (disSquared1 < r2 && (disSquared1 < disSquared || intersectionVector.isEmpty())) {
					float deltax = nextShapePoint.x- shapePoint.x;
					float deltay = nextShapePoint.y - shapePoint.y;
					float distance = Geometry.distanceBetweenTwoPoint(shapePoint.x,shapePoint.y,nextShapePoint.x,nextShapePoint.y);
					disSquared = disSquared1;
					// For edge (0,0)-(10,0), center (5,3), radius 4 and nearest point (5,0), this
					// gives (0,-1), the depth the circle reaches past the edge along the normal
					// (deltay,-deltax)/distance.
					intersectionVector.x= position.x+radius*deltay/distance - nearPoint.x;
					intersectionVector.y= position.y-radius*deltax/distance - nearPoint.y;
				}
			} else {
	
				float disSquared2 = Geometry.distanceSquared(position.x, position.y, shapePoint.x, shapePoint.y);
				if (disSquared2 < r2 && (disSquared2 < disSquared || intersectionVector.isEmpty())) {
					float deltax = shapePoint.x- position.x;
					float deltay = shapePoint.y- position.y;
					disSquared = disSquared2;
					disSquared2 = (float)Math.sqrt(disSquared2);
					// For a vertex it is the offset from the vertex to the point one radius from
					// the center toward that vertex.
					intersectionVector.x= position.x+radius*deltax/disSquared2 - shapePoint.x;
					intersectionVector.y= position.y+radius*deltay/disSquared2 - shapePoint.y;
				}
			}
		}
		return intersectionVector;
	}

}
