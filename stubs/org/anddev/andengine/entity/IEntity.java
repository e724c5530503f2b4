// Stand-in for AndEngine's entity interface (the 2010 API, which no registry serves).
package org.anddev.andengine.entity;

public interface IEntity {
	int getZIndex();

	void setZIndex(int pZIndex);

	void onUpdate(float pSecondsElapsed);
}
