/*
 * Repository for Sample with Long ids, gaining findByAuto from the base interface.
 */
package cn.com.solbevex;

import cn.com.solbevex.core.dao.jpa.support.ThinkerRepository;

public interface SampleRepository extends ThinkerRepository<Sample, Long> {
}
