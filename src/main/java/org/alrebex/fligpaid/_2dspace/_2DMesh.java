/*
 * Splits a quadrilateral given by four corners into a Row×Col grid of cell polygons whose bounds
 * are all of type Pass. getMatrix interpolates one coordinate, getMeshNodes interleaves X and Y,
 * getMeshPoints turns them into row-major points, and getMeshPoligons builds the bounds.
 * Neighbouring cells share the same bound objects.
 */
package org.alrebex.fligpaid._2dspace;

import java.util.ArrayList;
import java.util.List;

public class _2DMesh {
	public static List<_2DPoligon> getMeshPoligons(_2DPoint LU, _2DPoint RU, _2DPoint LD, _2DPoint RD, int Row, int Col){
		List<_2DPoint> points = _2DMesh.getMeshPoints(_2DMesh.getMeshNodes(LU, RU, LD, RD, Row, Col));
		List<_2DBound> boundsHoriz = new ArrayList<_2DBound>();
		List<_2DBound> boundsVert = new ArrayList<_2DBound>();
		List<_2DPoligon> poligons = new ArrayList<_2DPoligon>();
		
		// There are Row+1 horizontal lines of Col segments each, stored at y*Col+x; Row=2 and
		// Col=3 give 9.
		for(int y = 0; y < Row + 1; y++)
			for(int x = 0; x < Col; x++){
				boundsHoriz.add(new _2DBound(points.get((Col + 1) * y + x), points.get((Col + 1) * y + x + 1), _2DCollisionType.Pass));
			}
		
		// There are Row rows of Col+1 vertical segments, stored at y*(Col+1)+x; Row=2 and Col=3
		// give 8.
		for(int y = 0; y < Row; y++)
			for(int x = 0; x < Col + 1; x++){
				boundsVert.add(new _2DBound(points.get((Col + 1) * y + x), points.get((y + 1) * (Col + 1) + x), _2DCollisionType.Pass));
			}
		// each cell: left, top, right and bottom bound
		for(int i = 0; i < Row * Col; i++){
			_2DPoligon p = new _2DPoligon();
			// For cell i in row i/Col, the left vertical index is i+i/Col; with Col=3 and i=4,
			// that is vertical 5, horizontal 4, vertical 6 and horizontal 7.
			p.bounds.add(boundsVert.get(i / Col + i));
			p.bounds.add(boundsHoriz.get(i));
			p.bounds.add(boundsVert.get(i / Col + i + 1));
			p.bounds.add(boundsHoriz.get(i + Col));
			poligons.add(p);
		}
		return poligons;
	}
	
	public static List<_2DPoint> getMeshPoints(float[] nodes){
		List<_2DPoint> ret = new ArrayList<_2DPoint>();
		for (int i = 0; i < nodes.length; i +=2){
			ret.add(new _2DPoint(nodes[i], nodes[i + 1]));
		}
		return ret;
	}
	
	public static float[] getMeshNodes(_2DPoint LU, _2DPoint RU, _2DPoint LD, _2DPoint RD, int Row, int Col){
		// The counts become node counts; Row=2 and Col=3 give 3×4 nodes and a 24-float array.
		Row += 1; Col +=1;
		float[][] MatrixX = getMatrix(LU.X, RU.X, LD.X, RD.X,	Row, Col);
		float[][] MatrixY = getMatrix(LU.Y, RU.Y, LD.Y, RD.Y,	Row, Col);

		float[] Mesh = new float[Col*2*Row];
		for(int y = 0;y < Row;y++)
			for(int x = 0; x < Col ; x++){
				// Nodes are row-major as X,Y pairs; node (x=1,y=2) with Col=4 starts at index 18.
				int Ind = (y*Col + x) * 2;
				Mesh[Ind] = MatrixX[x][y];
				Mesh[Ind+1] = MatrixY[x][y];
			}		
		return Mesh;
	}
	
	private static float[][] getMatrix (float LU,float RU,float LD,float RD,int Row, int Col){
		// Indexed [column][row].
		float Matrix[][] = new float[Col][Row];	
		Matrix[0][0] = LU;
		Matrix[Col - 1][0] = RU;
		for(int x = 1;x < Col - 1;x++)
			Matrix[x][0] = Matrix[x-1][0] + (Matrix[Col-1][0] - Matrix[0][0])/(Col-1);
		Matrix[0][Row-1] = LD;
		Matrix[Col-1][Row-1] = RD;
		for(int x = 1;x < Col - 1;x++)
			Matrix[x][Row - 1] = Matrix[x - 1][Row - 1] + (Matrix[Col - 1][Row - 1] - Matrix[0][Row - 1])/(Col-1);
		// Each column is then stepped evenly from its top value to its bottom value; 0 to 20 over
		// 3 rows gives 0, 10, 20.
		for(int x = 0;x < Col;x++)
			for(int y = 1;y<Row-1;y++)
				Matrix[x][y]=(Matrix[x][y-1] + (Matrix[x][Row-1] - Matrix[x][0])/(Row-1));		
		return Matrix;
	}
}
