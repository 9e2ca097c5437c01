/*
 * Records, as plain strings in collections passed in by the caller, that AbstractGatewayService
 * has one field, notificationManager, marked with com.google.inject.Inject, and lists that class
 * as holding injection points. It also lists bindable types, adding each fragment manager type
 * only when the matching FragmentUtil flag is set. The method and constructor tables get no
 * entries.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

public class AnnotationDatabaseImpl extends AnnotationDatabase {
	@Override
	public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> annotationElementsName) {
		// An inner map already stored for Inject is reused so that entries from elsewhere are
		// kept; a new one is created and stored only when none exists.
		Map<String, Set<String>> innerMap0 = annotationElementsName.get("com.google.inject.Inject");
		if(innerMap0 == null) {
			innerMap0 = new HashMap<String,Set<String>>();
			annotationElementsName.put("com.google.inject.Inject", innerMap0);
		}

					Set<String> classNames = new HashSet<String>();
					classNames.add("notificationManager");
					// put replaces any set already stored under this class name instead of merging
					// with it.
					innerMap0.put("com.ralvivia.obd.obd.AbstractGatewayService", classNames);
											}

	@Override
	public void fillClassesContainingInjectionPointSet(HashSet<String> injectedClassNameSet) {
		injectedClassNameSet.add("com.ralvivia.obd.obd.AbstractGatewayService");
			}

	@Override
	public void fillBindableClasses(HashSet<String> bindableClasses) {
				bindableClasses.add("android.app.NotificationManager");
													if(FragmentUtil.hasNative)
													bindableClasses.add("android.app.FragmentManager");
													if(FragmentUtil.hasSupport)
													bindableClasses.add("android.support.v4.app.FragmentManager");
											}

	@Override
	public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> annotationElementsName) {

						}

	@Override
	public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> annotationElementsName) {

						}

	}
