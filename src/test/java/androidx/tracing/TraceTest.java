/*
 * Builds a GetTopicsRequest through the builder that m_10 returns and checks that the ads SDK name
 * set on it survives build(), running under the Robolectric runner.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.adservices.topics.GetTopicsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AdServices builders and casts on SDK 35, whose platform ships android.adservices. */
@RunWith(RobolectricTestRunner.class)
public class TraceTest {

	@Test
	public void buildsAndCastsAdServicesTypes() {
		final GetTopicsRequest request = Trace$$ExternalSyntheticApiModelOutline0.m_10().setAdsSdkName("sudoku").build();
		assertEquals("sudoku", request.getAdsSdkName());
		assertNull(Trace$$ExternalSyntheticApiModelOutline0.m((Object) null));
		// The GetTopicsRequest built above must make m_11 fail with ClassCastException instead of
		// returning.
		assertThrows(ClassCastException.class, () -> Trace$$ExternalSyntheticApiModelOutline0.m_11(request));
	}
}
